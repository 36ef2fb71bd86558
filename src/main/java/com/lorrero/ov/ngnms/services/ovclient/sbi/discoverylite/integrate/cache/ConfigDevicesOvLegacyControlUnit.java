/*
 * Wraps a device configuration run and its progress callback so a PollDevicesControlObject can
 * cancel it through IControlUnit. The callback is only stored and handed back through its
 * accessors.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.DeviceBopConfigurations;

public class ConfigDevicesOvLegacyControlUnit implements IControlUnit{

    protected DeviceBopConfigurations deviceBopConfigurations;
    
    protected IConfigDevicesCallback callback;
    
    @Override
    public void cancel() {

        // Any exception from cancel is swallowed, including a NullPointerException when no
        // configuration was set. That lets PollDevicesControlObject.cancel go on to the units
        // after this one.
        try {
            deviceBopConfigurations.cancel();
        }
        catch (Exception e) {
            // cancel failures are ignored
        }

    }

    public DeviceBopConfigurations getDeviceBopConfigurations() {
        return deviceBopConfigurations;
    }

    public void setDeviceBopConfigurations(DeviceBopConfigurations deviceBopConfigurations) {
        this.deviceBopConfigurations = deviceBopConfigurations;
    }

    public IConfigDevicesCallback getCallback() {
        return callback;
    }

    public void setCallback(IConfigDevicesCallback callback) {
        this.callback = callback;
    }


}
