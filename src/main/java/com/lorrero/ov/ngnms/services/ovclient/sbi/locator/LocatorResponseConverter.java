/*
 * Converts locator results from several sources into the client-side IpMacObject,
 * NetForwardObject, ArpWMAObject and NetForwardHAMObject beans. Vectors of IpMac and NetForward
 * records are copied by reflection through the inherited convertToHClientObject, using a per-type
 * table of field names to getter names, after optionally setting endstation names from a
 * caller-supplied IP-to-name map. Map-based WMA and HAM responses are read key by key through
 * objectToString, and WMA rows are joined to HAM rows by client MAC and AP MAC before being merged
 * into one NetForwardObject. The only shared state is the two static name tables, filled once at
 * class load. When ProductLine.isCloud() is true, the DNS map is not applied, and the endstation
 * name (plus the switch DNS name for forwarding records) is blanked after conversion.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.locator.shared.IpMac;
import com.alcatel.ov1.locator.shared.NetForward;
import com.alcatel.ov1.reversedns.server.ReverseDnsService;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.ProductLine;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.model.locator.ArpWMAObject;
import com.lorrero.ov.ngnms.domain.model.locator.NetForwardHAMObject;
import com.lorrero.ov.ngnms.domain.models.locator.response.APLocatorResponse;
import com.lorrero.ov.ngnms.domain.models.locator.response.OvHamLocatorResponse;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepositoryImpl;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.IpMacObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.NetForwardObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.AbstractObjectConverterByReflection;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;

public class LocatorResponseConverter extends AbstractObjectConverterByReflection
{
    private static Logger          logger                   = LoggerFactory.getLogger("LocatorResponseConverter");
    /**
     * Keys read from the WMA and HAM response maps; each must match the response's key spelling
     * exactly, because lookups are case-sensitive HashMap gets and a mismatch yields the
     * empty-string default rather than an error.
     */
    private static final String CLIENT_MAC = "clientMAC";
    private static final String CLIENT_IP = "clientIP";
    private static final String CLIENT_NAME = "clientName";
    private static final String AP_DNS_NAME = "apDNSName";
    private static final String AP_NAME = "apName";
    private static final String AP_IP = "apIP";
    private static final String AP_MAC = "apMAC";
    private static final String DOMAIN = "domain";
    private static final String PORT_SPEED = "portSpeed";
    private static final String LAST_UPDATED = "lastUpdated";
    private static final String AUTH_USER = "authUser";
    private static final String AP_UNP = "apUNP";
    private static final String TIME_STAMP = "timeStamp";
    private static final String VLAN_ID = "vlanID";
    private static final String USER_TYPE = "userType";
    private static final String USER_NAME = "userName";
    private static final String HAM_IP = "hamIP";
    private static final String DEVICE_CATEGORY = "deviceCategory";
    private static final String DEVICE_FAMILY = "deviceFamily";
    private static final String DEVICE_NAME = "deviceName";
    private static final String DEVICE_IP = "deviceIP";
    private static final String DEVICE_MAC = "deviceMAC";
    private static final String SPONSOR_NAME = "sponsorName";
    private static final String VISITOR_NAME = "visitorName";
    private static final String VISITOR_COMPANY = "visitorCompany";
    private static final String EXPIRED_AT = "expiredAt";
    private static final String CERT_VALID_FROM = "certValidFrom";
    private static final String HOST_NAME = "hostName";
    private static final String CERT_VALID_TO = "certValidTo";
    private static final String MAC_VENDOR = "macVendor";
    /**
     * Default that objectToString returns for absent or null entries, so callers can call
     * isEmpty() on any result without a null check.
     */
    private static final String STRING_EMPTY = "";
    /**
     * Prefix for the debug messages of the Vector-based converters.
     */
    static String                  CLASS_NAME               = "LocatorResponseConverter";

    /**
     * Field-to-method table passed to convertToHClientObject when copying an IpMac; it holds a
     * single entry, which makes the vprnId field read through getVPRNId.
     */
    static HashMap<String, String> ipMacObjFldNameToObjMethodMap = new HashMap<String, String>();

    /**
     * Runs once when the class loads, so the table is complete before any conversion reads it;
     * nothing writes to it afterwards.
     */
    static
    {
        ipMacObjFldNameToObjMethodMap.put("vprnId", "getVPRNId");
    }

    /**
     * Field-to-method table for copying a NetForward; for example, the target field seen is read
     * through hasBeenSeen, and lastUpdated through getTimeUpdated.
     */
    static HashMap<String, String> netFwdObjFldNameToObjMethodMap = new HashMap<String, String>();

    static
    {
        netFwdObjFldNameToObjMethodMap.put("seen", "hasBeenSeen");
        netFwdObjFldNameToObjMethodMap.put("switchDnsName", "getSwitchDns");
        netFwdObjFldNameToObjMethodMap.put("switchSysName", "getSwitchName");
        netFwdObjFldNameToObjMethodMap.put("linkAggIfIndex", "getLinkAggIdx");
        netFwdObjFldNameToObjMethodMap.put("wasUpdated", "wasUpdated");
        netFwdObjFldNameToObjMethodMap.put("lastUpdated", "getTimeUpdated");
    }

    /**
     * Returns an empty Vector when the argument is not a Vector, and skips any element that is not
     * an IpMac; for example, [IpMac a, "x", IpMac b] gives two IpMacObjects in the same order.
     */
    public static Vector convertToIpMacObjList(Object ovRespObject) throws Exception
    {
        String Method_Name = CLASS_NAME + "::convertToIpMacObjList():";
        NGLogger.debug(logger, Method_Name + "BEGIN");

        Vector ipMacVec = new Vector();
        if (ovRespObject instanceof Vector)
        {
            Vector objVec = (Vector) ovRespObject;
            Iterator itr = objVec.iterator();
            Object obj;
            while (itr.hasNext())
            {
                obj = itr.next();
                if (obj instanceof IpMac)
                {
                    ipMacVec.add(convertToOVClientObject((IpMac) obj));
                }
            }
        }

        NGLogger.debug(logger, Method_Name + "END");
        return ipMacVec;
    }


    /**
     * Same walk as the single-argument overload, but first writes a name from dnsMap into each
     * source IpMac, so the reflection copy carries that name into the result; the source objects
     * are modified in place.
     */
    public static Vector convertToIpMacObjList(Object ovRespObject, Map<String, String> dnsMap) throws Exception
    {
        String Method_Name = CLASS_NAME + "::convertToIpMacObjList():";
        NGLogger.debug(logger, Method_Name + "BEGIN");

        Vector resultVec = new Vector();
        if (ovRespObject instanceof Vector)
        {
            Vector objVec = (Vector) ovRespObject;
            Iterator itr = objVec.iterator();
            Object obj;
            int i = 0;
            while (itr.hasNext())
            {
                obj = itr.next();
                if (obj instanceof IpMac)
                {
                	IpMac ipMac = (IpMac) obj;
                    // The lookup is skipped for a null or empty map, and on the cloud product
                    // line, where convertToOVClientObject blanks the name anyway.
                    if (dnsMap != null && !dnsMap.isEmpty() && !ProductLine.isCloud()) {
                    	String endstationIp = ipMac.getIpAddress();
                        if (endstationIp != null) {
                        	String endstationName = dnsMap.get(endstationIp);
                        	if (endstationName != null && !endstationName.equals(endstationIp)) {
                        		ipMac.setEndstationName(endstationName);
                        	}
                        }
                    	
                    }
                    resultVec.add(convertToOVClientObject(ipMac));
                }
            }
        }        
        NGLogger.debug(logger, Method_Name + "END");
        return resultVec;
    }

    /**
     * Copies the fields of one IpMac into a new IpMacObject through the reflection helper and the
     * IpMac name table, then clears the endstation name on the cloud product line.
     */
    public static IpMacObject convertToOVClientObject(IpMac ipmac) throws Exception
    {
        String Method_Name = CLASS_NAME + "::convertToOVClientObject():";
        NGLogger.debug(logger, Method_Name + "BEGIN");

        IpMacObject ipmacobj = new IpMacObject();
        // The copy must come before the cloud check, otherwise the copied endstation name would
        // overwrite the blank.
        convertToHClientObject(ipmac, ipmacobj, ipMacObjFldNameToObjMethodMap, null);

        //convert to cloud object
        if(ProductLine.isCloud()) {
            ipmacobj.setEndstationName("");
        }

        NGLogger.debug(logger, Method_Name + "ipmacobj:" + ipmacobj);
        NGLogger.debug(logger, Method_Name + "END");
        return ipmacobj;
    }

    /**
     * Accepts a Vector mixing raw NetForward records and already converted NetForwardObjects, or a
     * single NetForwardObject; any other argument gives an empty Vector. dnsMap names are applied
     * as in convertToIpMacObjList, skipping null or empty maps and the cloud product line.
     */
    public static Vector convertToNetFwdObjList(Object ovRespObject, Map<String, String> dnsMap) throws Exception {
        String Method_Name = CLASS_NAME + "::convertToNetFwdObjList():";
        NGLogger.debug(logger, Method_Name + "BEGIN");

        Vector fwdVec = new Vector();
        if (ovRespObject instanceof Vector) {
            Vector objVec = (Vector) ovRespObject;
            Iterator itr = objVec.iterator();
            Object obj;
            while (itr.hasNext()) {
                obj = itr.next();
                if (obj instanceof NetForward) {
                    NetForward netForward = (NetForward) obj;
                    if (dnsMap != null && !dnsMap.isEmpty() && !ProductLine.isCloud()) {
                        String endstationIp = netForward.getIpAddress();
                        if (endstationIp != null) {
                            String endstationName = dnsMap.get(endstationIp);
                            if (endstationName != null && !endstationName.equals(endstationIp)) {
                                netForward.setEndstationName(endstationName);
                            }
                        }
                    }
                    // The patched NetForward is converted after its name is set, so the copy
                    // includes it; on cloud the converter blanks the name again.
                    fwdVec.add(convertToOVClientObject(netForward));
                } else if (obj instanceof NetForwardObject){
                    // Already converted objects are not copied: the name is written into the
                    // caller's instance and that same reference is added to the result.
                    NetForwardObject netForwardObj = (NetForwardObject) obj;
                    if (dnsMap != null && !dnsMap.isEmpty() && !ProductLine.isCloud()) {
                        String endstationIp = netForwardObj.getIpAddress();
                        if (endstationIp != null) {
                            String endstationName = dnsMap.get(endstationIp);
                            if (endstationName != null && !endstationName.equals(endstationIp)) {
                                netForwardObj.setEndstationName(endstationName);
                            }
                        }
                    }
                    fwdVec.add(netForwardObj);
                }
            }
        } else if (ovRespObject instanceof NetForwardObject) {
            NetForwardObject netForwardObj = (NetForwardObject) ovRespObject;
            if (dnsMap != null && !dnsMap.isEmpty() && !ProductLine.isCloud()) {
                String endstationIp = netForwardObj.getIpAddress();
                if (endstationIp != null) {
                    String endstationName = dnsMap.get(endstationIp);
                    if (endstationName != null && !endstationName.equals(endstationIp)) {
                        netForwardObj.setEndstationName(endstationName);
                    }
                }
            }
            fwdVec.add(netForwardObj);
        }

        NGLogger.debug(logger, Method_Name + "END");
        return fwdVec;
    }

    /**
     * Same input handling as the dnsMap overload without any name patching; NetForwardObject
     * elements pass through as the same references.
     */
    public static Vector convertToNetFwdObjList(Object ovRespObject) throws Exception
    {
        String Method_Name = CLASS_NAME + "::convertToNetFwdObjList():";
        NGLogger.debug(logger, Method_Name + "BEGIN");

        Vector fwdVec = new Vector();
        if (ovRespObject instanceof Vector)
        {
            Vector objVec = (Vector) ovRespObject;
            Iterator itr = objVec.iterator();
            Object obj;
            while (itr.hasNext())
            {
                obj = itr.next();
                if (obj instanceof NetForward)
                {
                    fwdVec.add(convertToOVClientObject((NetForward) obj));
                }else if (obj instanceof NetForwardObject){
                    fwdVec.add((NetForwardObject) obj);
                }
            }
        }else if (ovRespObject instanceof NetForwardObject){
            fwdVec.add((NetForwardObject) ovRespObject);
        }

        NGLogger.debug(logger, Method_Name + "END");
        return fwdVec;
    }

    /**
     * Copies a NetForward by reflection using the NetForward name table, then adds a slot/port
     * string and applies the cloud blanking. Each call with a switch IP also performs a
     * discovery-cache lookup, so converting a large Vector costs one lookup per record.
     */
    public static NetForwardObject convertToOVClientObject(NetForward netfwd) throws Exception
    {
        String Method_Name = CLASS_NAME + "::convertToOVClientObject():";
        NGLogger.debug(logger, Method_Name + "BEGIN");

        NetForwardObject netfwdobj = new NetForwardObject();

        convertToHClientObject(netfwd, netfwdobj, netFwdObjFldNameToObjMethodMap, null);
        NGLogger.debug(logger, Method_Name + "netfwd:" + netfwd);
        NGLogger.debug(logger, Method_Name + "END");

        // The slot/port string is derived only when a switch IP was copied: the cached discovery
        // item for that IP plus the record's ifIndex go to DeviceInfoManager.toSlotPortString.
        if (netfwdobj != null && netfwdobj.getSwitchIpAddress() != null) {
            DiscoveryOperations discOps = ServiceFactory.instance().getDiscoveryOperations();
            DiscoveryListItem discItem = discOps.getCachedDiscoveryItem(netfwdobj.getSwitchIpAddress());
            String slotPortStr = DeviceInfoManager.toSlotPortString(discItem, netfwdobj.getIfIndex());
            // Set slot port
            netfwdobj.setSlotPortStr(slotPortStr);
        }
        
        //convert to cloud object
        if(ProductLine.isCloud()) {
            // Clearing happens last, so it overrides both the reflected values and any name set
            // from a DNS map before conversion.
            netfwdobj.setEndstationName("");
            netfwdobj.setSwitchDnsName("");
        }

        return netfwdobj;
    }

    /**
     * Turns each WMA ARP row into an IpMacObject: the response-level AP IP and AP name become the
     * device IP and name, the client IP and MAC come from the row, and the timestamp is the
     * conversion time. A live reverse DNS lookup runs once per row, so the cost grows with the
     * number of rows.
     */
    public static List<IpMacObject> convertResponseARPLocatorFromWMA(APLocatorResponse apLocatorResponse) {
        List<IpMacObject> lstIpMacObject = new ArrayList<>();
        for (Map<String, Object> obj : apLocatorResponse.getResponseData()) {
            IpMacObject ipMacObject = new IpMacObject();
            ipMacObject.setDeviceIpAddress(apLocatorResponse.getApIP());
            ipMacObject.setDeviceName(apLocatorResponse.getApName());
            ipMacObject.setIpAddress(objectToString(obj, CLIENT_IP));
            ipMacObject.setMacAddress(objectToString(obj, CLIENT_MAC));
            ipMacObject.setTimeStamp(new Date());
            String iname = null;
            try
            {
                // A failed lookup is logged and leaves the name null, so one bad address does not
                // stop the remaining rows.
                iname = ReverseDnsService.instance().getHorriblySlowLiveReverseDns(objectToString(obj, CLIENT_IP));
            }
            catch (Exception e)
            {
                NGLogger.error(logger,"Erorr collecting DNS Name of device " + objectToString(obj, CLIENT_IP) + ": " + e.getMessage());
            }
            ipMacObject.setEndstationName(iname);
            // Writes the resolved name, which may be null, back into the source row under
            // clientName; if the same rows are later passed to convertObjectLocatorFromWMA, the
            // copies it makes carry that name.
            obj.put("clientName", iname);
            lstIpMacObject.add(ipMacObject);
        }
        return lstIpMacObject;
    }

    public static List<Map<String, Object>> convertObjectLocatorFromWMA(APLocatorResponse apLocator) {
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> obj : apLocator.getResponseData()) {
            Map<String, Object> temp = new HashMap<String, Object>();
            temp.put(AP_MAC, apLocator.getApMAC());
            temp.put(AP_NAME, apLocator.getApName());
            temp.put(AP_IP, apLocator.getApIP());
            temp.putAll(obj);
            listmap.add(temp);
        }
        return listmap;
    }

    /**
     * Joins each WMA row, which must carry its own apMAC (as convertObjectLocatorFromWMA adds), to
     * the HAM row with the same client and AP MAC, and builds one NetForwardObject per WMA row.
     * Any exception inside a row is logged and that row is left out, so the result can be shorter
     * than the input.
     */
    public static List<NetForwardObject> convertResponseAuthenLocatorFromHAM(List<Map<String, Object>> responseDataWMA, List<Map<String, Object>> responseDataHAM,
                                                                             DeviceRepositoryImpl deviceRepository) {

        List<NetForwardObject> listNetForwardObject = new ArrayList<>();
        for (Map<String, Object> obj : responseDataWMA) {
            try {
                String clientMacWMA = objectToString(obj, CLIENT_MAC);
                String apMacWMA = objectToString(obj, AP_MAC);
                // An empty map means no HAM row matched; the size check below selects the branch
                // on that.
                Map<String, Object> matchHAMData = matchDataResponseWMAAndHAM(responseDataHAM, clientMacWMA, apMacWMA);
                NetForwardObject netForwardObject = new NetForwardObject();
                String SwitchDNSName = "";

                // The device query runs only for a non-empty AP IP; otherwise the switch DNS name
                // stays "".
                if (obj.get(AP_IP) != null && !"".equals(obj.get(AP_IP).toString())) {
                    List<Device> deviceObj = new ArrayList<>();
                    Criteria criteria = new Criteria("ipAddress").is(obj.get(AP_IP).toString());
                    deviceObj = deviceRepository.searchByCriteria(criteria, Device.class);
                    // When several stored devices share the IP, the first returned supplies the
                    // DNS name.
                    if (deviceObj.size() != 0) {
                        SwitchDNSName = deviceObj.get(0).getDeviceDNS();
                    }
                }

                // No HAM match: only WMA data is used, and the HAM-specific fields other than the
                // device name keep their defaults.
                if (matchHAMData.size() == 0) {
                    netForwardObject.setIpAddress(objectToString(obj, CLIENT_IP));
                    netForwardObject.setMacAddress(objectToString(obj, CLIENT_MAC));
                    netForwardObject.setSwitchIpAddress(objectToString(obj, AP_IP));
                    netForwardObject.setSwitchDnsName(SwitchDNSName);
                    netForwardObject.setSwitchSysName(objectToString(obj, AP_NAME));
                    netForwardObject.setTimeStamp(new Date().getTime());

                    String domainWMA = objectToString(obj, DOMAIN);
                    netForwardObject.setDomain(convertDoman(domainWMA));
                    // The (int) cast unboxes an Integer; a Long or String value throws
                    // ClassCastException, which the outer catch turns into a skipped row. An
                    // absent value becomes -1, and vlanId is handled the same way.
                    netForwardObject.setPortSpeed((obj.get(PORT_SPEED) != null ? (int) obj.get(PORT_SPEED) : -1));
                    netForwardObject.setLastUpdated(new Date().getTime());
                    netForwardObject.setUserName(objectToString(obj, AUTH_USER));
                    netForwardObject.setUnp(objectToString(obj, AP_UNP));
                    netForwardObject.setVlanId((obj.get(VLAN_ID) != null ? (int) obj.get(VLAN_ID) : -1));
                    // The device name is explicitly set to "" in this branch, while the other HAM
                    // fields are left untouched.
                    netForwardObject.setClearpassDeviceName("");

                    netForwardObject.setEndstationName(objectToString(obj, CLIENT_NAME));
                    netForwardObject.setSsid(objectToString(obj, "ssid"));
                    netForwardObject.setWlanService(objectToString(obj, "wlanService"));
                    netForwardObject.setPhysicalLocation(objectToString(obj, "physicalLocation"));

                } else {
                    // Matched: the WMA fields are set as in the branch above, then the HAM fields
                    // are added from the matched row.
                    netForwardObject.setIpAddress(objectToString(obj, CLIENT_IP));
                    netForwardObject.setMacAddress(objectToString(obj, CLIENT_MAC));
                    netForwardObject.setSwitchIpAddress(objectToString(obj, AP_IP));
                    netForwardObject.setSwitchDnsName(SwitchDNSName);
                    netForwardObject.setSwitchSysName(objectToString(obj, AP_NAME));
                    netForwardObject.setTimeStamp(new Date().getTime());

                    String domainWMA = objectToString(obj, DOMAIN);
                    netForwardObject.setDomain(convertDoman(domainWMA));
                    netForwardObject.setPortSpeed((obj.get(PORT_SPEED) != null ? (int) obj.get(PORT_SPEED) : -1));
                    netForwardObject.setLastUpdated(new Date().getTime());

                    netForwardObject.setUserName(objectToString(obj, AUTH_USER));
                    netForwardObject.setUnp(objectToString(obj, AP_UNP));
                    netForwardObject.setVlanId((obj.get(VLAN_ID) != null ? (int) obj.get(VLAN_ID) : -1));

                    netForwardObject.setClearpassUserType(objectToString(matchHAMData, USER_TYPE));
                    netForwardObject.setClearpassUserName(objectToString(matchHAMData, USER_NAME));

                    netForwardObject.setClearpassServer(objectToString(matchHAMData, HAM_IP));
                    netForwardObject.setClearpassDeviceCategory(objectToString(matchHAMData, DEVICE_CATEGORY));
                    netForwardObject.setClearpassDeviceFamily(objectToString(matchHAMData, DEVICE_FAMILY));
                    netForwardObject.setClearpassDeviceName(objectToString(matchHAMData, DEVICE_NAME));

                    netForwardObject.setEndstationName(objectToString(obj, CLIENT_NAME));
                    netForwardObject.setClearpassSponsorName(objectToString(matchHAMData, SPONSOR_NAME));
                    netForwardObject.setClearpassVisitorName(objectToString(matchHAMData, VISITOR_NAME));
                    netForwardObject.setClearpassVisitorCompany(objectToString(matchHAMData, VISITOR_COMPANY));

                    netForwardObject.setAuthType(objectToString(matchHAMData, "authType"));
                    netForwardObject.setAuthStatus(objectToString(matchHAMData, "authStatus"));

                    // WMA values win; the HAM value is used only when the WMA entry is absent or
                    // empty. objectToString never returns null, so isEmpty() is safe here.
                    if(!objectToString(obj, "ssid").isEmpty()) {
                        netForwardObject.setSsid(objectToString(obj, "ssid"));
                    }else {
                        netForwardObject.setSsid(objectToString(matchHAMData, "ssid"));
                    }
                    if(!objectToString(obj,"wlanService").isEmpty()){
                        netForwardObject.setWlanService(objectToString(obj,"wlanService"));
                    }else {
                        netForwardObject.setWlanService(objectToString(matchHAMData, "wlanService"));
                    }
                    if(!objectToString(obj, "physicalLocation").isEmpty()) {
                        netForwardObject.setPhysicalLocation(objectToString(obj, "physicalLocation"));
                    }else {
                        netForwardObject.setPhysicalLocation(objectToString(matchHAMData,"physicalLocation"));
                    }
                    // Both values must be Long objects; if expiredAt has another type, the
                    // exception is logged here, authTimeStamp is then not set, and the MAC vendor
                    // and the add still run.
                    try {
                        if (matchHAMData.get(EXPIRED_AT) != null) {
                            netForwardObject.setClearpassExpiresAt((Long) matchHAMData.get(EXPIRED_AT));
                        }
                        if (matchHAMData.get("authTimeStamp") != null) {
                            netForwardObject.setClearpassTimeStamp((Long) matchHAMData.get("authTimeStamp"));
                        }
                    } catch (Exception e) {
                        NGLogger.error(logger, e.getMessage());
                    }
                    netForwardObject.setClearpassMacVendor(objectToString(matchHAMData, MAC_VENDOR));
                }
                // Reached only when nothing above threw; per-row failures land in the catch below.
                listNetForwardObject.add(netForwardObject);
            } catch (Exception ex) {
                NGLogger.error(logger, "Locator parse data failed: " + ex.getMessage());
            }
        }
        return listNetForwardObject;
    }

    /**
     * Scans the HAM rows in order and returns the first whose deviceMAC and apMAC equal the WMA
     * values, ignoring case, so "AA:BB" matches "aa:bb". The matched map itself is returned, not a
     * copy; when nothing matches, a new empty map is returned. The arguments come from
     * objectToString and are never null.
     */
    private static Map<String, Object> matchDataResponseWMAAndHAM(List<Map<String, Object>> responseDataHAMs, String clientMacWMA, String apMacWMA) {
        Map<String, Object> responseHAM = new HashMap<>();
        for (Map<String, Object> dataHAM : responseDataHAMs) {
            String clientMacHAM = null;
            String apMac = null;
            clientMacHAM = objectToString(dataHAM, DEVICE_MAC);
            apMac = objectToString(dataHAM, AP_MAC);
            if (clientMacHAM.equalsIgnoreCase(clientMacWMA) && apMacWMA.equalsIgnoreCase(apMac)) {
                responseHAM = dataHAM;
                return responseHAM;
            }
        }
        return responseHAM;
    }

    /**
     * Maps the domain text to a numeric code with case-sensitive matches: "Vlan"->1, "VPLS"->2,
     * "SPB"->3, "EVB"->4. Anything else, including null or "vlan", gives 0.
     */
    private static int convertDoman(String domain) {
        int result = 0;
        if ("Vlan".equals(domain)) {
            return 1;
        }
        if ("VPLS".equals(domain)) {
            return 2;
        }
        if ("SPB".equals(domain)) {
            return 3;
        }
        if ("EVB".equals(domain)) {
            return 4;
        }
        return result;
    }

    /**
     * Builds an IpMacObject from a stored ArpWMAObject: the AP IP and name become the device IP
     * and name, and the client IP, MAC and name fill the endstation fields.
     */
    public static IpMacObject convertArpHAMObjectToIpMacObject(ArpWMAObject arpWMAObject) {
        NGLogger.debug(logger, "convertIpMacToIpMacObject BEGIN");
        IpMacObject ipMac = new IpMacObject();
        ipMac.setDeviceIpAddress(arpWMAObject.getApIP());
        ipMac.setDeviceName(arpWMAObject.getApName());
        ipMac.setIpAddress(arpWMAObject.getClientIP());
        ipMac.setMacAddress(arpWMAObject.getClientMAC());
        ipMac.setTimeStamp(arpWMAObject.getTimeStamp());
        try {
            ipMac.setTimeStamp(arpWMAObject.getTimeStamp());
        } catch (Exception e) {
            ipMac.setTimeStamp(new Date());
        }
        ipMac.setEndstationName(arpWMAObject.getClientName());
        NGLogger.debug(logger, "convertIpMacToIpMacObject END");
        return ipMac;
    }

    /**
     * Merges a stored WMA record with its matched HAM record. The WMA timestamp must be non-null,
     * because getTime() on it feeds both timeStamp and lastUpdated.
     */
    public static NetForwardObject convertFromNetHAMObjectToNetForwardObject(ArpWMAObject arpWMA, NetForwardHAMObject netForwardHAMObject) {
        NGLogger.debug(logger, "convertFromNetHAMObjectToNetForwardObject BEGIN");
        NetForwardObject netForwardObject = new NetForwardObject();
        netForwardObject.setIpAddress(arpWMA.getClientIP());
        netForwardObject.setMacAddress(arpWMA.getClientMAC());
        netForwardObject.setEndstationName(arpWMA.getClientName());
        netForwardObject.setSwitchIpAddress(arpWMA.getApIP());
        netForwardObject.setSwitchDnsName(arpWMA.getApDNSName());
        netForwardObject.setSwitchSysName(arpWMA.getApName());
        netForwardObject.setTimeStamp(arpWMA.getTimeStamp().getTime());

        String domainWMA = arpWMA.getDomain();
        netForwardObject.setDomain(convertDoman(domainWMA));
        netForwardObject.setPortSpeed(arpWMA.getPortSpeed());
        netForwardObject.setLastUpdated(arpWMA.getTimeStamp().getTime());
        netForwardObject.setUserName(arpWMA.getAuthUser());
        netForwardObject.setUnp(arpWMA.getApUNP());
        netForwardObject.setVlanId(arpWMA.getVlanID());

        netForwardObject.setClearpassUserType(netForwardHAMObject.getUserType());
        netForwardObject.setClearpassUserName(netForwardHAMObject.getUserName());
        netForwardObject.setClearpassDeviceName(netForwardHAMObject.getDeviceName());

        netForwardObject.setClearpassServer(netForwardHAMObject.getHamIP());
        netForwardObject.setClearpassDeviceCategory(netForwardHAMObject.getDeviceCategory());
        netForwardObject.setClearpassDeviceFamily(netForwardHAMObject.getDeviceFamily());
        netForwardObject.setClearpassDeviceName(netForwardHAMObject.getDeviceName());

        netForwardObject.setClearpassSponsorName(netForwardHAMObject.getSponsorName());
        netForwardObject.setClearpassVisitorName(netForwardHAMObject.getVisitorName());
        netForwardObject.setClearpassVisitorCompany(netForwardHAMObject.getVisitorCompany());

        // The HAM auth time is kept as a Date and converted to epoch milliseconds only when
        // present; expiredAt is passed through unchanged.
        if (netForwardHAMObject.getAuthTimeStamp() != null) {
            netForwardObject.setClearpassTimeStamp(netForwardHAMObject.getAuthTimeStamp().getTime());
        }
        netForwardObject.setClearpassExpiresAt(netForwardHAMObject.getExpiredAt());
        netForwardObject.setClearpassMacVendor(netForwardHAMObject.getMacVendor());

        netForwardObject.setAuthType(netForwardHAMObject.getAuthType());
        netForwardObject.setAuthStatus(netForwardHAMObject.getAuthStatus());

        // The WMA ssid, wlanService and physicalLocation win when non-null and non-empty;
        // otherwise the HAM value is used, even if that is null.
        if(arpWMA.getSsid() != null && !arpWMA.getSsid().isEmpty()) {
            netForwardObject.setSsid(arpWMA.getSsid());
        }else {
            netForwardObject.setSsid(netForwardHAMObject.getSsid());
        }
        if(arpWMA.getWlanService() != null && !arpWMA.getWlanService().isEmpty()) {
            netForwardObject.setWlanService(arpWMA.getWlanService());
        }else{
            netForwardObject.setWlanService(netForwardHAMObject.getWlanService());
        }
        if(arpWMA.getPhysicalLocation() != null && !arpWMA.getPhysicalLocation().isEmpty()){
            netForwardObject.setPhysicalLocation(arpWMA.getPhysicalLocation());
        }else {
            netForwardObject.setPhysicalLocation(netForwardHAMObject.getPhysicalLocation());
        }
        NGLogger.debug(logger, "convertFromNetHAMObjectToNetForwardObject END");
        return netForwardObject;
    }
    /**
     * WMA-only variant for records without a HAM match: it sets the same base fields from the
     * ArpWMAObject and leaves every HAM-derived field at its default.
     */
    public static NetForwardObject convertFromNetHAMObjectToNetForwardObject(ArpWMAObject arpWMA) {
        NGLogger.debug(logger, "convertFromNetHAMObjectToNetForwardObject BEGIN");
        NetForwardObject netForwardObject = new NetForwardObject();
        netForwardObject.setIpAddress(arpWMA.getClientIP());
        netForwardObject.setMacAddress(arpWMA.getClientMAC());

        netForwardObject.setSwitchIpAddress(arpWMA.getApIP());
        netForwardObject.setSwitchDnsName(arpWMA.getApDNSName());
        netForwardObject.setSwitchSysName(arpWMA.getApName());
        netForwardObject.setTimeStamp(arpWMA.getTimeStamp().getTime());

        String domainWMA = arpWMA.getDomain();
        netForwardObject.setDomain(convertDoman(domainWMA));
        netForwardObject.setPortSpeed(arpWMA.getPortSpeed());
        netForwardObject.setLastUpdated(arpWMA.getTimeStamp().getTime());
        netForwardObject.setUserName(arpWMA.getAuthUser());
        netForwardObject.setUnp(arpWMA.getApUNP());
        netForwardObject.setVlanId(arpWMA.getVlanID());
        netForwardObject.setEndstationName(arpWMA.getClientName());

        netForwardObject.setSsid(arpWMA.getSsid());
        netForwardObject.setWlanService(arpWMA.getWlanService());
        netForwardObject.setPhysicalLocation(arpWMA.getPhysicalLocation());
        NGLogger.debug(logger, "convertFromNetHAMObjectToNetForwardObjectEND");

        return netForwardObject;
    }

    /**
     * Converts each HAM response row into a NetForwardHAMObject. String fields go through
     * objectToString, so absent keys become "", and the timestamp is the conversion time. The
     * response data list is iterated directly, with no null check.
     */
    public static List<NetForwardHAMObject> convertOvHamLocatorResponseToListNetForwardHAMObject(OvHamLocatorResponse ovHamLocatorResponse) {
        List<NetForwardHAMObject> listNetForwardHAMObject = new ArrayList<>();
        List<Map<String, Object>> respondDatas = ovHamLocatorResponse.getResponseData();
        for (Map<String, Object> respondData : respondDatas) {
            NetForwardHAMObject netForwardHAMObject = new NetForwardHAMObject();
            netForwardHAMObject.setUserType(objectToString(respondData, USER_TYPE));
            netForwardHAMObject.setUserName(objectToString(respondData, USER_NAME));
            netForwardHAMObject.setHamIP(objectToString(respondData, HAM_IP));
            netForwardHAMObject.setDeviceCategory(objectToString(respondData, DEVICE_CATEGORY));
            netForwardHAMObject.setDeviceFamily(objectToString(respondData, DEVICE_FAMILY));
            netForwardHAMObject.setDeviceName(objectToString(respondData, DEVICE_NAME));
            netForwardHAMObject.setDeviceIP(objectToString(respondData, DEVICE_IP));
            netForwardHAMObject.setDeviceMAC(objectToString(respondData, DEVICE_MAC));
            netForwardHAMObject.setApMAC(objectToString(respondData, AP_MAC));
            netForwardHAMObject.setSponsorName(objectToString(respondData, SPONSOR_NAME));
            netForwardHAMObject.setVisitorName(objectToString(respondData, VISITOR_NAME));
            netForwardHAMObject.setVisitorCompany(objectToString(respondData, VISITOR_COMPANY));
            netForwardHAMObject.setTimeStamp(new Date());
            try {
                // expiredAt is stored as a Long of milliseconds, while authTimeStamp is converted
                // from milliseconds to a Date. A non-Long value is logged, and the fields after
                // this try are still set.
                if (respondData.get(EXPIRED_AT) != null) {
                    netForwardHAMObject.setExpiredAt((Long) respondData.get(EXPIRED_AT));

                }
                if (respondData.get("authTimeStamp") != null) {
                    netForwardHAMObject.setAuthTimeStamp(new Date((Long) respondData.get("authTimeStamp")));
                }
            } catch (Exception e) {
                NGLogger.error(logger, e.getMessage());
            }

            netForwardHAMObject.setMacVendor(objectToString(respondData, MAC_VENDOR));
            netForwardHAMObject.setSsid(objectToString(respondData,"ssid"));
            netForwardHAMObject.setWlanService(objectToString(respondData,"wlanService"));
            netForwardHAMObject.setAuthType(objectToString(respondData,"authType"));
            netForwardHAMObject.setAuthStatus(objectToString(respondData,"authStatus"));
            netForwardHAMObject.setPhysicalLocation(objectToString(respondData,"physicalLocation"));

            listNetForwardHAMObject.add(netForwardHAMObject);
        }
        return listNetForwardHAMObject;
    }

    /**
     * Converts an AP response into ArpWMAObjects, one per row, with the AP identity copied from
     * the response. A null response data list gives an empty result.
     */
    public static List<ArpWMAObject> convertAPLocatorResponseToArpWMAObject(APLocatorResponse apLocatorResponse, DeviceRepositoryImpl deviceRepository) {
        List<ArpWMAObject> listArpWMAObject = new ArrayList<>();
        List<Map<String, Object>> responseDatas = apLocatorResponse.getResponseData();
        if(responseDatas != null){
            for (Map<String, Object> responseData : responseDatas) {
                ArpWMAObject arpWMAObject = new ArpWMAObject();
                arpWMAObject.setApIP(apLocatorResponse.getApIP());
                arpWMAObject.setApMAC(apLocatorResponse.getApMAC());
                arpWMAObject.setApName(apLocatorResponse.getApName());

                String switchDNSName = "";
                // The device lookup uses the same response-level AP IP for every row, so it
                // repeats one identical query per row.
                Criteria criteria = new Criteria("ipAddress")
                        .is(apLocatorResponse.getApIP());
                List<Device> deviceObj = deviceRepository.searchByCriteria(criteria, Device.class);
                if (deviceObj.size() != 0) {
                    switchDNSName = deviceObj.get(0).getDeviceDNS();
                }
                arpWMAObject.setApDNSName(switchDNSName);
                // Direct casts, unlike objectToString: an absent client MAC or IP becomes null,
                // and a non-String value throws out of the method, since this loop has no catch.
                arpWMAObject.setClientMAC((String) responseData.get(CLIENT_MAC));
                arpWMAObject.setClientIP((String) responseData.get(CLIENT_IP));
                String iname = null;
                try
                {
                    iname = ReverseDnsService.instance().getHorriblySlowLiveReverseDns((String) responseData.get(CLIENT_IP));
                }
                catch (Exception e)
                {
                    NGLogger.error(logger,"Erorr collecting DNS Name of device " + (String) responseData.get(CLIENT_IP) + ": " + e.getMessage());
                }
                // The name comes from a live reverse lookup per row and stays null if the lookup
                // fails.
                arpWMAObject.setClientName(iname);
                // The domain is stored as raw text; convertDoman turns it into a code later, in
                // the NetForwardObject converters.
                arpWMAObject.setDomain((String) responseData.get(DOMAIN));
                // Port speed and VLAN ID default to -1 when absent; a non-Integer value throws
                // ClassCastException, which this method does not catch.
                arpWMAObject.setPortSpeed((responseData.get(PORT_SPEED) != null ? (int) responseData.get(PORT_SPEED) : -1));
                arpWMAObject.setTimeStamp(new Date());
                arpWMAObject.setVlanID((responseData.get(VLAN_ID) != null ? (int) responseData.get(VLAN_ID) : -1));
                arpWMAObject.setAuthUser(objectToString(responseData,AUTH_USER));
                arpWMAObject.setApUNP(objectToString(responseData, AP_UNP));

                arpWMAObject.setSsid(objectToString(responseData,"ssid"));
                arpWMAObject.setWlanService(objectToString(responseData,"wlanService"));
                arpWMAObject.setPhysicalLocation(objectToString(responseData, "physicalLocation"));

                listArpWMAObject.add(arpWMAObject);
            }
        }
        return listArpWMAObject;
    }

    /**
     * Returns the entry's toString(), or "" when the key is absent or its value is null; for
     * example, {vlanID: 10} read with "vlanID" gives "10". Exceptions, such as from a null map,
     * are logged and also give "".
     */
    private static String objectToString(Map<String, Object> object, String name) {
        String result = STRING_EMPTY;
        try {
            if (object.get(name) != null) {
                result = object.get(name).toString();
            }
        } catch (Exception e) {
            NGLogger.error(logger,"Error get value of attribute " + name + ": " +
                    e.getMessage());
        }
        return result;
    }

}
