/*
 * Finds devices linked to a set of input devices so they can be polled along with them. For each
 * distinct input IP, getConnectedDiscoveryDevicesList picks where to read neighbours from. When
 * isHanWirelessDevice returns true it reads LLDP links from the topology store; otherwise it reads
 * four link collections of the discovery item. getAssociatedDevicesList then keeps only neighbours
 * that are outside the input and already discovered. Every set uses IpAddressComparator, so order
 * and duplicate detection follow that comparator, and lookups that throw yield empty or partial
 * sets rather than errors.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.alcatel.ov1.appframework.shared.DiscoveryUtils;
import com.alcatel.ov1.deviceview.shared.LLDPLinkCollection;
import com.alcatel.ov1.deviceview.shared.OEMLinkCollection;
import com.alcatel.ov1.deviceview.shared.PNNILinkCollection;
import com.alcatel.ov1.deviceview.shared.XMAPLinkCollection;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.model.topology.LLDPLinkAVObject;
import com.lorrero.ov.ngnms.domain.model.topology.LLDPLinks;
import com.lorrero.ov.ngnms.topology.utils.TopologyMongoUtil;
import com.lorrero.ov.ngnms.util.IpAddressComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Helper class to perform actions on associated devices.
 */
public class PollLinksAssociatedDevicesHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(PollLinksAssociatedDevicesHelper.class);

    @Autowired
    private static TopologyMongoUtil topologyMongoUtil;

    public static String[] getAssociatedDevicesList(String[] deviceList) {
        LOGGER.debug("getAssociatedDevicesForPoll({})", deviceList.toString());
        // Sorted by IpAddressComparator, so the returned array comes out in that comparator's
        // order.
        final TreeSet<String> resultSet = new TreeSet<String>(new IpAddressComparator());
        //Make Set for unique list of devices and avoid duplicates
        TreeSet <String> deviceSet = new TreeSet <String> (new IpAddressComparator());
        // A TreeSet treats two addresses as equal when the comparator returns 0, so inputs that
        // are duplicates by that rule collapse to one entry.
        for (int i = 0; i < deviceList.length ; i++) {
            deviceSet.add(deviceList[i]);
        }

        Iterator<String> iter = deviceSet.iterator();
        while (iter.hasNext()) {
            final String ipAddress = iter.next();
            // Example: with inputs A and B, where A links to B and C and B links to C and D, B is
            // dropped as an input, C is added once, and if C and D are discovered the result is C
            // and D.
            final Set<String> connectedDevices = getConnectedDiscoveryDevicesList(ipAddress);
            if (connectedDevices != null && connectedDevices.size() > 0) {
                final Iterator<String> iter2 = connectedDevices.iterator();
                while (iter2.hasNext()) {
                    final String item = iter2.next();
                    // check if not in input list and already discovered
                    if (!deviceSet.contains(item) && isDiscoveredDevice(item)) {
                        resultSet.add(item);
                    }
                }

            }
        }

        // Copies the set into an array of exactly its size; when no associated device is found the
        // result is an empty array.
        final String[] result = new String[resultSet.size()];
        iter = resultSet.iterator();
        int index = 0;
        while (iter.hasNext()) {
            result[index++] = iter.next();
        }
        return result;
    }
    
    /**
     * List of associated discovery devices of given source device
     * @param ipAddress
     * @return Set<ipAddress> set of associated devices ipaddress
     */
    public static Set<String> getConnectedDiscoveryDevicesList(final String ipAddress){
        LOGGER.debug("getConnectedDiscoveryDevicesList({})", ipAddress);
        try {
            // Any exception from either branch, including a null discovery item, is logged and
            // turned into an empty immutable set.
            if (topologyMongoUtil.isHanWirelessDevice(ipAddress)) {
                return getIpAssociatedDevicesForHAP(ipAddress);
            } else {
                final DiscoveryOperations discOps = getDiscoveryOperations();
                final DiscoveryListItem newDiscItem = discOps
                        .getDiscoveryItem(ipAddress);
                return getIpAssociatedDevices(newDiscItem);

            }
        } catch (Exception ex) {
            LOGGER.error("getConnectedDiscoveryDevicesList error", ex);
            return Collections.emptySet();
        }
    }
 
    
    /**
     * Extracts the associated devices in discoveryList item
     * @param newDiscItem - source list item
     * @return associated list of devices. 
     */
    public static Set<String> getIpAssociatedDevices(DiscoveryListItem newDiscItem) {
        // Holds the union of the remote devices of every link collection present on the item; an
        // absent collection is skipped.
        final TreeSet<String> ipAddressToPoll = new TreeSet<String>(new IpAddressComparator());
        final OEMLinkCollection newOEMlinks = (OEMLinkCollection) newDiscItem.getAppValue("OEMLinks", null);
        final XMAPLinkCollection newXMAPlinks = (XMAPLinkCollection) newDiscItem.getAppValue("XMAPLinks", null);
        final PNNILinkCollection newPNNIlinks = (PNNILinkCollection) newDiscItem.getAppValue("PNNILinks", null);
        final LLDPLinkCollection newLLDPlinks = (LLDPLinkCollection) newDiscItem.getAppValue("LLDPLinks", null);
        if (newPNNIlinks != null) {
            ipAddressToPoll.addAll(newPNNIlinks.getRemoteDevices());
        }

        if (newXMAPlinks != null) {
            ipAddressToPoll.addAll(newXMAPlinks.getRemoteDevices());
        }

        if (newLLDPlinks != null) {
            ipAddressToPoll.addAll(newLLDPlinks.getRemoteDevices());
        }

        if (newOEMlinks != null) {
            ipAddressToPoll.addAll(newOEMlinks.getRemoteDevices());
        }      
        return ipAddressToPoll;
    }
    
    /**Gets the IP addresses of the devices associated over LLDP links
     * with the HAP of the given ipAddress
     * @param ipAddress
     * @return set of associated devices ipaddress
     */
    public static Set<String> getIpAssociatedDevicesForHAP (String ipAddress) {
        final TreeSet<String> ipAddressToPoll = new TreeSet<String>(new IpAddressComparator());
        try{

            // A failure here or below, such as no device for this IP, is logged and returns the
            // set as filled so far, which may be empty.
            final ObjectId deviceId = (ObjectId) topologyMongoUtil.getDeviceByIp(ipAddress).getInstanceid();

            final LLDPLinks lldpLinks = topologyMongoUtil.getLLDPLinksForDevice(deviceId);
            if (lldpLinks != null) {
                final List<LLDPLinkAVObject> linkColl = lldpLinks.getCollection();
                if (!linkColl.isEmpty()) {
                    for (final LLDPLinkAVObject linkAVObject : linkColl) {
                        // iterate on the links and fill the set of
                        // associated devices IP addresses
                        ipAddressToPoll.add((String) linkAVObject.getRemIp());
                    }
                }
            }
        }catch(Exception e) {
            LOGGER.error("get Instance id error");
        }
        
        return ipAddressToPoll;
    }
    
    /**
     * Discovery operations are fetched from the ServiceFactory singleton on each call, not cached.
     */
    protected static DiscoveryOperations getDiscoveryOperations() throws Exception {
        return ServiceFactory.instance().getDiscoveryOperations();
    }
    
    /**
     * Used by getAssociatedDevicesList to drop neighbours that are not yet discovered.
     */
    protected static boolean isDiscoveredDevice(String item) {
        return DiscoveryUtils.isDiscoveredDevice(item);
    }

    public static void setTopologyMongoUtil(TopologyMongoUtil topologyMongoUtil) {
        PollLinksAssociatedDevicesHelper.topologyMongoUtil = topologyMongoUtil;
    }

    public static TopologyMongoUtil getTopologyMongoUtil() {
        return topologyMongoUtil;
    }
   
}
