/*
 * Holds a HanDeviceConfigurations job and its progress callback so a PollDevicesControlObject can
 * stop the job through IControlUnit. The callback is kept only so it can be read back through its
 * accessors.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.HanDeviceConfigurations;

public class ConfigDevicesWmaControlUnit implements IControlUnit{

    protected HanDeviceConfigurations hanDeviceConfiguration;
    
    protected IConfigDevicesCallback callback;
    
    @Override
    public void cancel() {
        // Exceptions, including one from an unset job, are swallowed so the caller's loop over
        // units continues.
        try {
            hanDeviceConfiguration.cancel();
        }
        catch (Exception e) {
            // cancel failures are ignored
        }

    }

    public HanDeviceConfigurations getHanDeviceConfiguration() {
        return hanDeviceConfiguration;
    }

    public void setHanDeviceConfiguration(HanDeviceConfigurations hanDeviceConfiguration) {
        this.hanDeviceConfiguration = hanDeviceConfiguration;
    }

    public IConfigDevicesCallback getCallback() {
        return callback;
    }

    public void setCallback(IConfigDevicesCallback callback) {
        this.callback = callback;
    }


}
