/*
 * Serves third-party device support requests by editing the SNMP mibset list held by the discovery
 * service and the MIB folders stored on disk. doProcess sends each request to one handler, which
 * reads the current mibsets, builds the response or a new list, and writes the whole list back.
 * Permanent mibsets are carried over unchanged, while optional ones are rebuilt through
 * getOptionalMibSets, which also puts them into a fixed order. Every read-modify-write of the list
 * runs while holding this instance's monitor. discoveryOperations and preferenceOperations are
 * injected through setters and must be set before any request is processed.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.alcatel.ov1.preferences.shared.PreferenceOperations;
import com.alcatel.ov1.services.server.MibFileServer;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.snmp.shared.SnmpMibSet;
import com.alcatel.ov1.util.shared.ThirdPartyDeviceSupportCollection;
import com.alcatel.ov1.util.shared.XYAbstractObject;
import com.alcatel.ov1.util.shared.XYOIDType;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteException;
import com.lorrero.ov.ngnms.discovery.ThirdPartyDeviceSupport;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.AddThirdPartyDevicesSupportRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.AddTrapThirdPartyMibsFileRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.GetAllThirdPartyDevicesSupportsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.GetThirdPartyDevicesSupportsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.GetThirdPartyMibsFileRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.RemoveThirdPartyDevicesSupportRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.UpdateThirdPartyDevicesSupportRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.EntryResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryGetThirdPartyDevicesSupportsSuccessResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryRemoveSuccessResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoverySuccessResponse;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Request handler for third-party device supports; its state is the three service references, and
 * list edits are serialised on the instance itself.
 */
public class ThirdPartyDevicesSupportsManager extends DiscoveryLiteAbstractManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(ThirdPartyDevicesSupportsManager.class);
    /**
     * Resolved once when the class loads, from the NG_HOME environment variable, so that variable
     * must be set by then: Paths.get rejects a null first element.
     */
    private static final Path MIBS_DIR = Paths.get(System.getenv("NG_HOME"), "services","ovclient", "data", "mibs");
    /**
     * The seven request classes doProcess can dispatch on, returned by getRequestTypes; the list
     * is wrapped as unmodifiable so callers cannot change it.
     */
    private static final List<Class<? extends DiscoveryRequestObject>> SUPPORT_TYPES =
            Collections.unmodifiableList(Arrays.asList(GetAllThirdPartyDevicesSupportsRequestObject.class,
                                                       GetThirdPartyMibsFileRequestObject.class,
                                                       AddTrapThirdPartyMibsFileRequestObject.class,
                                                       GetThirdPartyDevicesSupportsRequestObject.class,
                                                       AddThirdPartyDevicesSupportRequestObject.class,
                                                       UpdateThirdPartyDevicesSupportRequestObject.class,
                                                       RemoveThirdPartyDevicesSupportRequestObject.class));

    private DiscoveryOperations discoveryOperations;
    /**
     * Taken from the server's singleton at construction time, unlike the two setter-injected
     * fields below.
     */
    private MibFileServer mibFileServer = MibFileServer.instance();
    private PreferenceOperations preferenceOperations;


    @Override
    protected List<Class<? extends DiscoveryRequestObject>> getRequestTypes() {
        return SUPPORT_TYPES;
    }

    @Override
    protected DiscoveryResponseObject doProcess(final DiscoveryRequestObject request) throws Exception {
        LOGGER.debug("doProcess({})", request);
        // Requests are matched by simple class name, not by instanceof, so a class in another
        // package with one of these simple names would match too.
        if (request.getClass().getSimpleName().equals(GetAllThirdPartyDevicesSupportsRequestObject.class.getSimpleName())) {
            return getAllThirdPartyMibDirectoryName();
        } else if (request.getClass().getSimpleName().equals(GetThirdPartyMibsFileRequestObject.class.getSimpleName())) {
            return getMibsFileByDirectoryName(request);
        } else if (request.getClass().getSimpleName().equals(AddTrapThirdPartyMibsFileRequestObject.class.getSimpleName())) {
            return addTraps(request);
        } else if (request.getClass().getSimpleName().equals(GetThirdPartyDevicesSupportsRequestObject.class.getSimpleName())) {
            return getThirdPartyDevicesSupports();
        } else if (request.getClass().getSimpleName().equals(AddThirdPartyDevicesSupportRequestObject.class.getSimpleName())) {
            return addThirdPartyDevicesSupport(request);
        } else if (request.getClass().getSimpleName().equals(UpdateThirdPartyDevicesSupportRequestObject.class.getSimpleName())) {
            return updateThirdPartyDevicesSupport(request);
        } else {
            // Any request not matched by an earlier branch is treated as a removal and cast to
            // RemoveThirdPartyDevicesSupportRequestObject.
            return removeThirdPartyDevicesSupports(request);
        }
    }

    /**
     * Lists the directory name of every mibset, optional or permanent, and runs without taking the
     * instance lock.
     */
    private DiscoveryResponseObject getAllThirdPartyMibDirectoryName() throws Exception {
        LOGGER.info("getAllThirdPartyMibDirectoryName()");
        DiscoveryGetThirdPartyDevicesSupportsSuccessResponse responseObject = new DiscoveryGetThirdPartyDevicesSupportsSuccessResponse();
        LOGGER.info("getAllThirdPartyMibDirectoryName(): getting snmp mibsets from server");
        Set<SnmpMibSet> fullMibSets = discoveryOperations.getSnmpMibSets();

        LOGGER.info("getAllThirdPartyMibDirectoryName(): convert {} to nextgen response",fullMibSets);

        // A LinkedHashSet keeps the server's order and drops repeats, so two mibsets that share
        // one folder produce a single name.
        Set<String> results = new LinkedHashSet<String>();
        for (SnmpMibSet mibSet: fullMibSets) {
            results.add(mibSet.getDirectoryName());
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("thirdPartyMibDirectoryName",results);
        responseObject.setData(data);
        return responseObject;
    }

    /**
     * Passes the requested directory name straight to the MIB file server and returns its file
     * list unchanged under the key thirdPartyMibFile.
     */
    private DiscoveryResponseObject getMibsFileByDirectoryName(DiscoveryRequestObject request) throws Exception {
        LOGGER.info("getMibsFileByDirectoryName()");
        GetThirdPartyMibsFileRequestObject realRequest = (GetThirdPartyMibsFileRequestObject) request;
        String dirName = realRequest.getDirName();
        DiscoveryGetThirdPartyDevicesSupportsSuccessResponse responseObject = new DiscoveryGetThirdPartyDevicesSupportsSuccessResponse();
        LOGGER.info("getMibsFileByDirectoryName(): getting the list mibs file from server");
        Vector mibFileList = mibFileServer.getDetailMibFileList(dirName);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("thirdPartyMibFile", mibFileList);
        responseObject.setData(data);
        return responseObject;
    }

    /**
     * Declared synchronized, so it waits on the same monitor as the synchronized(this) blocks in
     * the other handlers; the response always carries response=true once the server call returns
     * without throwing.
     */
    private synchronized DiscoveryResponseObject addTraps(DiscoveryRequestObject request) throws Exception {
        LOGGER.info("addTraps(): Find all traps for the given mibset");
        AddTrapThirdPartyMibsFileRequestObject realRequest = (AddTrapThirdPartyMibsFileRequestObject) request;
        DiscoveryGetThirdPartyDevicesSupportsSuccessResponse responseObject = new DiscoveryGetThirdPartyDevicesSupportsSuccessResponse();
        Map<String, Object> data = new HashMap<String, Object>();
        mibFileServer.addTraps(realRequest.getMibSet());
        data.put("response", true);
        responseObject.setData(data);
        LOGGER.info("addTraps(): END");
        return responseObject;
    }

    /**
     * Returns the optional mibsets as next-gen ThirdPartyDeviceSupport objects, in the order
     * getOptionalMibSets produces, plus a default entry built from the library's no-argument
     * constructor.
     */
    private DiscoveryResponseObject getThirdPartyDevicesSupports() throws Exception {
        LOGGER.debug("getThirdPartyDevicesSupports()");
        DiscoveryGetThirdPartyDevicesSupportsSuccessResponse responseObject;

        synchronized (this){
            LOGGER.debug("getThirdPartyDevicesSupports(): getting snmp mibsets from server");
            Set<SnmpMibSet> fullMibSets = discoveryOperations.getSnmpMibSets();
            // Rebuilding through getOptionalMibSets with no extra entry drops permanent mibsets
            // and fixes the order in which the results are listed.
            fullMibSets = getOptionalMibSets(fullMibSets, null);

            LOGGER.debug("getThirdPartyDevicesSupports(): convert {} to nextgen response",fullMibSets);

            Set<ThirdPartyDeviceSupport> results = new LinkedHashSet<ThirdPartyDeviceSupport>();
            for (SnmpMibSet mibSet: fullMibSets) {
                if (mibSet.getIsOptional()){
                    String oidString =  mibSet.getOID();
                    // Converts the stored form to the response form: "1.3.6.1.4.1." becomes
                    // ".1.3.6.1.4.1", with the trailing dot removed first and then a leading dot
                    // added.
                    if (oidString.endsWith(".")){
                        oidString = oidString.substring(0,oidString.length() -1);
                    }
                    if (!oidString.startsWith(".")){
                        oidString =  "." + oidString;
                    }
                    ThirdPartyDeviceSupport thirdPartyDeviceSupport =
                            new ThirdPartyDeviceSupport(oidString, mibSet.getName(), mibSet.getDirectoryName(), new Boolean (mibSet.getIsActive()),mibSet.getIconImageData());
                    results.add(thirdPartyDeviceSupport);
                }
            }

            responseObject = new DiscoveryGetThirdPartyDevicesSupportsSuccessResponse();
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("thirdPartyDeviceSupports", results);

            // The default entry's fields come from a library object created with its no-argument
            // constructor; its byte OID is converted back to a string for the response.
            com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport thirdPartyDeviceSupportDefaultTemp = new com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport();

            ThirdPartyDeviceSupport thirdPartyDeviceSupportDefault = new ThirdPartyDeviceSupport(
                    XYOIDType.byteArrayToOIDString(thirdPartyDeviceSupportDefaultTemp.getOID()),
                    thirdPartyDeviceSupportDefaultTemp.getDisplayName(),
                    thirdPartyDeviceSupportDefaultTemp.getMibDirName(),
                    thirdPartyDeviceSupportDefaultTemp.isEnabled(),
                    thirdPartyDeviceSupportDefaultTemp.getIcon());

            responseObject.setData(data);
            data.put("thirdPartyDeviceSupportDefault", thirdPartyDeviceSupportDefault);
        }
        return responseObject;
    }


    /**
     * Collects every optional mibset, plus the given entry when it is not null, into a library
     * collection as byte-OID device supports. It then turns them back into new SnmpMibSet objects
     * in the collection's sorted order. Permanent mibsets are never included.
     */
    private  Set<SnmpMibSet> getOptionalMibSets(Set<SnmpMibSet> fullMibSets, ThirdPartyDeviceSupport thirdPartyDeviceSupport) throws Exception {
        LOGGER.debug("getOptionalMibSets({}, {})", fullMibSets, thirdPartyDeviceSupport);
        ThirdPartyDeviceSupportCollection collection = new ThirdPartyDeviceSupportCollection();
        for (Iterator it = fullMibSets.iterator(); it.hasNext();){
            SnmpMibSet mibset = (SnmpMibSet) it.next();
            if (mibset.getIsOptional()) {
                com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport deviceSupport =
                        new com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport(XYOIDType.oidStringToByteArray(mibset.getOID()),
                                                                mibset.getName(), mibset.getDirectoryName(),
                                                                new Boolean (mibset.getIsActive()), mibset.getIconImageData());
                collection.addObject(deviceSupport);
            }
        }
        // Only add passes a non-null entry, which lets the new device support be sorted together
        // with the existing ones.
        if (thirdPartyDeviceSupport != null){
            LOGGER.debug("getOptionalMibSets({}, {}): adding new mibset to collection", fullMibSets, thirdPartyDeviceSupport);
            com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport deviceSupport =
                    new com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport(XYOIDType.oidStringToByteArray(thirdPartyDeviceSupport.getOid()),
                            thirdPartyDeviceSupport.getDisplayName(), thirdPartyDeviceSupport.getMibDirectoryName(),
                            Boolean.valueOf(thirdPartyDeviceSupport.isEnable()), thirdPartyDeviceSupport.getIconData());
            collection.addObject(deviceSupport);
        }

        Set opMibsets = new LinkedHashSet<SnmpMibSet>();
        XYAbstractObject[] objects = collection.getAsSortedArray(false);
        LOGGER.debug("getOptionalMibSets({}, {}): saving {} in oid string descending order", new Object[]{fullMibSets, thirdPartyDeviceSupport, objects});
        // Walks the sorted array from its last element to its first, so the returned set holds the
        // entries in the reverse of getAsSortedArray(false) order.
        for (int i = objects.length; i > 0; i--) {
            com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport temp = (com.alcatel.ov1.util.shared.ThirdPartyDeviceSupport) objects[i-1];
            String oidString = XYOIDType.byteArrayToOIDString(temp.getOID());
            // Normalises to the stored form that add and update compare against: ".1.3.6.1"
            // becomes "1.3.6.1.", with the leading dot stripped and a trailing dot appended.
            if (oidString.startsWith(".")){
                oidString = oidString.substring(1);
            }
            if (!oidString.endsWith(".")){
                oidString = oidString.concat(".");
            }
            SnmpMibSet mibset = new SnmpMibSet(oidString, temp.getDisplayName(), temp.getMibDirName(),
                                                false, temp.isEnabled(), temp.getIcon());

            opMibsets.add(mibset);
        }
        return opMibsets;
    }

    /**
     * Validates the new entry's OID, rejects it if its OID or display name is already used by any
     * mibset, then writes back the full list with the new entry included among the sorted optional
     * ones.
     */
    private DiscoveryResponseObject addThirdPartyDevicesSupport(DiscoveryRequestObject request) throws Exception {
        AddThirdPartyDevicesSupportRequestObject realRequest = (AddThirdPartyDevicesSupportRequestObject) request;
        ThirdPartyDeviceSupport thirdPartyDeviceSupport = realRequest.getThirdPartyDeviceSupport();
        LOGGER.debug("addThirdPartyDevicesSupport({})", thirdPartyDeviceSupport);
        String newOidString = thirdPartyDeviceSupport.getOid();
        // The same normalisation as in getOptionalMibSets, so ".1.3.6.1" is compared as "1.3.6.1."
        // against the stored OIDs.
        if (newOidString.startsWith(".")){
            newOidString = newOidString.substring(1);
        }
        if (!newOidString.endsWith(".")){
            newOidString = newOidString.concat(".");
        }
        try{
            // The conversion result is discarded; it is used only as a syntax check, and any
            // exception it throws is reported as disc.oid.invalid.
            XYOIDType.oidStringToByteArray(newOidString);
        }catch (Exception e){
            LOGGER.debug("addThirdPartyDevicesSupport({}): invalid oid {}", thirdPartyDeviceSupport, newOidString);
            throw new DiscoveryLiteException("disc.oid.invalid");
        }
        // Holding the lock from the read through the write stops two concurrent edits on this
        // instance from overwriting each other's changes.
        synchronized (this){
            LOGGER.debug("addThirdPartyDevicesSupport({}): getting snmp mibsets from server", thirdPartyDeviceSupport);
            Set<SnmpMibSet> fullMibSets = discoveryOperations.getSnmpMibSets();
            for (SnmpMibSet snmpMibSet: fullMibSets){
                // Checked against permanent and optional mibsets alike. A match on both OID and
                // name reports the object as existing; a match on only one of them reports that
                // field, for the first conflicting mibset found.
                if ((snmpMibSet.getOID() .equals(newOidString)) &&
                        (snmpMibSet.getName().equals(thirdPartyDeviceSupport.getDisplayName()))){
                    LOGGER.debug("addThirdPartyDevicesSupport({}): mibset {} {} already exist",
                            new Object[]{thirdPartyDeviceSupport, newOidString, thirdPartyDeviceSupport.getDisplayName()});
                    throw new DiscoveryLiteException("disc.object.already.exist");
                }else if(snmpMibSet.getOID().equals(newOidString)){
                    LOGGER.debug("addThirdPartyDevicesSupport({}): oid {} already exist", thirdPartyDeviceSupport, newOidString);
                    throw new DiscoveryLiteException("disc.oid.already.exist");
                }else if(snmpMibSet.getName().equals(thirdPartyDeviceSupport.getDisplayName())){
                    LOGGER.debug("addThirdPartyDevicesSupport({}): display name {} already exist", thirdPartyDeviceSupport, thirdPartyDeviceSupport.getDisplayName());
                    throw new DiscoveryLiteException("disc.displayname.already.exist");
                }
            }

            // The new list puts permanent mibsets first, then the optional ones, including the new
            // entry, in getOptionalMibSets order. setSnmpMibSets replaces the whole list.
            Vector permMibsets = getPermanentMibSets(fullMibSets);
            // The raw request object is passed here, not newOidString; getOptionalMibSets converts
            // its OID again and normalises the result itself.
            Set<SnmpMibSet> opMibSets  = getOptionalMibSets(fullMibSets, thirdPartyDeviceSupport);
            Set newMibsets = new LinkedHashSet();
            newMibsets.addAll(permMibsets);
            newMibsets.addAll(opMibSets);

            LOGGER.debug("addThirdPartyDevicesSupport({}): updating new snmp mibsets {} to server",
                    thirdPartyDeviceSupport, newMibsets);
            discoveryOperations.setSnmpMibSets(newMibsets);
            // Placeholder value written to the ThirdParty system preference
            preferenceOperations.writeSystemPreference("ThirdParty","fake string");
        }

        // A message-only success response, built once the lock is released; any failure before
        // this point throws instead.
        DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
        responseObject.setMessage(new MessageObject("disc.create.success"));
        return responseObject;
    }

    /**
     * Returns the non-optional mibsets in their original iteration order; these are written back
     * untouched by add, update and remove.
     */
    private Vector getPermanentMibSets(Set <SnmpMibSet> fullMibSets) {
        LOGGER.debug("getPermanentMibSets({})", fullMibSets);
        Vector permMibsets = new Vector();
        for (Iterator it = fullMibSets.iterator(); it.hasNext();){
            SnmpMibSet mibset = (SnmpMibSet) it.next();
            if (!mibset.getIsOptional()) {
                permMibsets.add(mibset);
            }
        }
        return permMibsets;
    }

    /**
     * Replaces the directory name, enabled flag and icon of the optional mibset whose OID and
     * display name both match the request; the OID and name themselves cannot be changed this way.
     */
    private DiscoveryResponseObject updateThirdPartyDevicesSupport(DiscoveryRequestObject request) throws Exception {
        UpdateThirdPartyDevicesSupportRequestObject realRequest = (UpdateThirdPartyDevicesSupportRequestObject) request;
        ThirdPartyDeviceSupport thirdPartyDeviceSupport = realRequest.getThirdPartyDeviceSupport();
        LOGGER.debug("updateThirdPartyDevicesSupport({})", thirdPartyDeviceSupport);
        String newOidString = thirdPartyDeviceSupport.getOid();
        String currentDirectoryName = null;
        if (newOidString.startsWith(".")){
            newOidString = newOidString.substring(1);
        }
        if (!newOidString.endsWith(".")){
            newOidString = newOidString.concat(".");
        }
        try{
            XYOIDType.oidStringToByteArray(newOidString);
        }catch (Exception e){
            LOGGER.debug("updateThirdPartyDevicesSupport({}): invalid oid {}", thirdPartyDeviceSupport, newOidString);
            throw new DiscoveryLiteException("disc.oid.invalid");
        }
        synchronized (this){
            LOGGER.debug("updateThirdPartyDevicesSupport({}): getting snmp mibsets from server", thirdPartyDeviceSupport);
            Set<SnmpMibSet> fullMibSets = discoveryOperations.getSnmpMibSets();
            Vector permMibsets = getPermanentMibSets(fullMibSets);
            Set<SnmpMibSet> opMibSets  = getOptionalMibSets(fullMibSets, null);
            Set <SnmpMibSet>newOpMibSets = new LinkedHashSet<SnmpMibSet>();

            boolean found = false;
            // Only optional mibsets are searched, so an entry matching a permanent mibset ends
            // with disc.object.not.found.
            for (SnmpMibSet mibSet: opMibSets){
                // A partial match aborts the update at the first entry where it occurs, so nothing
                // is written when the name belongs to one entry and the OID to another.
                if ((mibSet.getOID().equals(newOidString)) && (mibSet.getName().equals(thirdPartyDeviceSupport.getDisplayName()))){
                    LOGGER.debug("updateThirdPartyDevicesSupport({}): found the mibset, replacing", thirdPartyDeviceSupport);
                    found = true;
                    currentDirectoryName = mibSet.getDirectoryName();
                    // The replacement keeps the stored OID and name and takes everything else from
                    // the request, in the same constructor form getOptionalMibSets uses.
                    SnmpMibSet temp = new SnmpMibSet(mibSet.getOID(), mibSet.getName(), thirdPartyDeviceSupport.getMibDirectoryName(),
                                                        false, thirdPartyDeviceSupport.isEnable(), thirdPartyDeviceSupport.getIconData());
                    newOpMibSets.add(temp);
                    continue;
                }else if(mibSet.getOID().equals(newOidString)){
                    LOGGER.debug("updateThirdPartyDevicesSupport({}): oid correct but wrong display name", thirdPartyDeviceSupport);
                    throw new DiscoveryLiteException("disc.displayname.wrong");
                }else if (mibSet.getName().equals(thirdPartyDeviceSupport.getDisplayName())){
                    LOGGER.debug("updateThirdPartyDevicesSupport({}): display name is correct but wrong oid", thirdPartyDeviceSupport);
                    throw new DiscoveryLiteException("disc.oid.wrong");
                }else{
                    newOpMibSets.add(mibSet);
                }
            }
            // The list is written back only when exactly one full match was found; otherwise the
            // server keeps its previous list.
            if (!found){
                LOGGER.debug("updateThirdPartyDevicesSupport({}): mibset not found", thirdPartyDeviceSupport);
                throw new DiscoveryLiteException("disc.object.not.found");
            }else {
                Set newMibsets = new LinkedHashSet();
                newMibsets.addAll(permMibsets);
                newMibsets.addAll(newOpMibSets);
                LOGGER.debug("updateThirdPartyDevicesSupport({}): updating new snmp mibsets {} to server",
                        thirdPartyDeviceSupport, newMibsets);
                discoveryOperations.setSnmpMibSets(newMibsets);
                // Placeholder value written to the ThirdParty system preference
                preferenceOperations.writeSystemPreference("ThirdParty","fake string");
            }
        }
        DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
        responseObject.setMessage(new MessageObject("disc.update.success"));
        return responseObject;
    }

    /**
     * Removes every optional mibset whose display name is in the request and deletes its folder on
     * disk. It writes back the remaining list and returns one entry per requested name. Names that
     * match nothing are reported as not found instead of failing the request.
     */
    private DiscoveryResponseObject removeThirdPartyDevicesSupports(DiscoveryRequestObject request) throws Exception {
        RemoveThirdPartyDevicesSupportRequestObject realRequest = (RemoveThirdPartyDevicesSupportRequestObject) request;
        List<String> displayNames = realRequest.getDisplayNames();
        LOGGER.debug("removeThirdPartyDevicesSupports({})", displayNames);

        List<EntryResponse> results = new ArrayList<EntryResponse>();
        DiscoveryRemoveSuccessResponse responseObject;

        synchronized (this){
            LOGGER.debug("removeThirdPartyDevicesSupports({}): getting snmp mibsets from server", displayNames);
            Set<SnmpMibSet> fullMibSets = discoveryOperations.getSnmpMibSets();
            Vector permMibsets = getPermanentMibSets(fullMibSets);
            Set<SnmpMibSet> opMibSets  = getOptionalMibSets(fullMibSets, null);

            Set <SnmpMibSet>newOpMibSets = new LinkedHashSet<SnmpMibSet>();
            // A working copy of the requested names; each one found is taken out, so whatever is
            // left afterwards is reported as not found.
            List<String> temp = new ArrayList<String>(displayNames);

            for (SnmpMibSet currentMibSet: opMibSets){
                // Only optional mibsets are candidates, so a name belonging to a permanent mibset
                // stays in the list and is reported as not found.
                if (displayNames.contains(currentMibSet.getName())){
                    LOGGER.debug("removeThirdPartyDevicesSupports({}): found the mibset {}", displayNames, currentMibSet.getName());
                    EntryResponse entryResponse = new EntryResponse();
                    entryResponse.setEntry(currentMibSet.getName());
                    entryResponse.setMessageObject(new MessageObject("disc.delete.success"));
                    entryResponse.setSuccess(true);
                    results.add(entryResponse);

                    // List.remove(Object) removes one occurrence only, so for a request ["A","A"]
                    // with one mibset named A, one success and one not-found entry are returned.
                    temp.remove(currentMibSet.getName());

                    // The folder is deleted before the new list is saved, so if setSnmpMibSets
                    // later throws, the folder is already gone while the mibset stays listed.
                    deleteMibSetFolder(currentMibSet.getDirectoryName());
                }else{
                    newOpMibSets.add(currentMibSet);
                }
            }

            Set newMibsets = new LinkedHashSet();
            newMibsets.addAll(permMibsets);
            newMibsets.addAll(newOpMibSets);
            LOGGER.debug("updateThirdPartyDevicesSupport({}): updating new snmp mibsets {} to server",
                    displayNames, newMibsets);
            discoveryOperations.setSnmpMibSets(newMibsets);
            // Placeholder value written to the ThirdParty system preference
            preferenceOperations.writeSystemPreference("ThirdParty","fake string");

            // Not-found entries follow all the success entries, and their success flag is left at
            // its default rather than set.
            for (String displayName : temp){
                EntryResponse entryResponse = new EntryResponse();
                entryResponse.setEntry(displayName);
                entryResponse.setMessageObject(new MessageObject("disc.object.not.found"));
                results.add(entryResponse);
            }

            responseObject = new DiscoveryRemoveSuccessResponse();
            responseObject.setData(results);
        }
        return responseObject;
    }

    /**
     * Deletes a mibset's folder below MIBS_DIR, doing nothing for a null or empty name or for a
     * folder that does not exist.
     */
    private void deleteMibSetFolder(String mibSetFolder) throws IOException {
        if(mibSetFolder != null && !mibSetFolder.isEmpty()) {
            Path baseDir = MIBS_DIR.toAbsolutePath().normalize();
            // Both paths are normalised so that ".." segments are resolved before the containment
            // check.
            Path file = Paths.get(MIBS_DIR.toString(), mibSetFolder).toAbsolutePath().normalize();
            // Refuses any path that leaves the base directory or names the base itself; for
            // example, "../data" resolves outside MIBS_DIR and "." resolves to MIBS_DIR, so
            // neither is deleted.
            if (!file.startsWith(baseDir) || file.equals(baseDir)) {
                LOGGER.warn("deleteMibSetFolder(): " + mibSetFolder + " is not a folder inside " + baseDir + ", not deleted");
                return;
            }
            if(Files.exists(file)) {
                LOGGER.info("deleteMibSetFolder(): delete " + file.toString() + "after removing successfully third party devices supports");
                // FileUtils.forceDelete removes a directory together with everything inside it and
                // throws IOException if that fails, which fails the whole remove request.
                FileUtils.forceDelete(file.toFile());
            }
        }
    }

    /**
     * Must be called before any request is handled; each handler except getMibsFileByDirectoryName
     * and addTraps reads or writes mibsets through this reference.
     */
    public void setDiscoveryOperations(DiscoveryOperations discoveryOperations) {
        this.discoveryOperations = discoveryOperations;
    }

    /**
     * Must be set before add, update or remove is called, since each of them writes the ThirdParty
     * system preference after saving the list.
     */
    public void setPreferenceOperations(PreferenceOperations preferenceOperations) {
        this.preferenceOperations = preferenceOperations;
    }

}
