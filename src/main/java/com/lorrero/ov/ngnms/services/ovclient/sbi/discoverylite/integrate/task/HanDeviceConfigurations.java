/*
 * Pushes one configuration request to each device in a list by writing reboot and writeMemory
 * flags into the "hanAccessPointConfigurationTable" object over the messaging profile. The flags
 * come from the operation code and are computed once for the whole run. Each device's outcome,
 * success or exception, goes to the WMA configuration callback, one call per device processed. A
 * cancel flag, checked before each device, stops the loop from touching the rest of the list.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.dal.api.NGMObject;
import com.lorrero.ov.ngnms.domain.model.dal.ngobject.NGObjectMode;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.DalProtocol;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.WmaDeviceConfigurationCallback;

import java.util.HashMap;
import java.util.Map;

public class HanDeviceConfigurations {

    private Integer opCode;
    private String[] ipAddresses;
    private WmaDeviceConfigurationCallback callback;
    private DeviceRepository deviceRepository;
    protected String triggerId;
    /**
     * Once set, this flag is never cleared by the loop, so a canceled instance skips every
     * remaining device on this and any later configureDevices call until setCanceled(false).
     */
    private boolean canceled=false;
    
    public HanDeviceConfigurations(Integer opCode, String triggerId, String[] ipAddresses, 
            DeviceRepository deviceRepository, IConfigDevicesCallback callback) {
        this.opCode=opCode;
        this.ipAddresses=ipAddresses;
        this.triggerId=triggerId;
        this.deviceRepository=deviceRepository;
        // The constructor accepts the interface type but casts it here, so any callback that is
        // not a WmaDeviceConfigurationCallback fails with ClassCastException at construction.
        this.callback=(WmaDeviceConfigurationCallback)callback;
    }
    
    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
    
    /**
     * Only raises the flag; a device whose write is already in progress finishes, and cancellation
     * takes effect at the next loop iteration.
     */
    public void cancel() throws Exception {
        setCanceled(true);
    }
    
    public void configureDevices() {
        Map<String, Object> attributeValues = buildAttributes(opCode);
        for (String ipAddress : this.ipAddresses) {
            // Devices skipped after cancel get no progress report at all, so the callback sees
            // fewer calls than there are addresses.
            if (!canceled) {
                try {
                    // A device missing from the repository gives a NullPointerException on the
                    // next line, which the catch turns into a failure report for that address.
                    Device ap = deviceRepository.findByIpAddress(ipAddress);
                    ap.loadDalProfile(DalProtocol.MESSAGING);
                    final NGMObject objApSystem = new NGMObject(NGObjectMode.NetworkElement, "hanAccessPointConfigurationTable",
                            ap);
                    // Success is reported only after setAttributes returns without throwing; any
                    // exception in lookup, profile loading or the write is reported instead.
                    objApSystem.setAttributes(attributeValues);  
                    reportProgress(ipAddress, null); 
                } catch(Exception e) {
                    reportProgress(ipAddress, e);
                }
            }
        }
    }
    
    private void reportProgress(String ipAddress, Exception ex) {
        // A null exception means success, so callers must pass null only for a completed write.
        boolean success = ex==null;
        callback.configDevicesInProgress(ipAddress, success, ex);
    }
    
    /**
     * For example, a working-image load yields reboot=TRUE and writeMemory=FALSE, a
     * save-to-working yields reboot=FALSE and writeMemory=TRUE, and any other code leaves both
     * FALSE.
     */
    private Map<String,Object> buildAttributes(Integer opCode) {
        Boolean reboot =Boolean.FALSE;
        Boolean writeMemory =Boolean.FALSE;
        Map<String,Object> attributeValues= new HashMap<String, Object>();
        if(IConfigDevicesCallback.OP_LOAD_WORKING.compareTo(opCode)==0||
                IConfigDevicesCallback.OP_LOAD_CERTIFIED.compareTo(opCode)==0||
                IConfigDevicesCallback.OP_LOAD_IMAGE_DIR.compareTo(opCode)==0){
            reboot = Boolean.TRUE;
        }
        if(IConfigDevicesCallback.OP_SAVE_TO_WORKING.compareTo(opCode)==0){
            writeMemory = Boolean.TRUE;
        }
        attributeValues.put("reboot", reboot);
        attributeValues.put("writeMemory", writeMemory);
        
        return attributeValues;
    }
        
}
