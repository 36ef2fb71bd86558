/*
 * Sub-task for the legacy device group. It sends the configuration operation through a
 * DeviceBopConfigurations built at construction, then hands that object and the callback to the
 * legacy control unit.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.ConfigDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.OvLegacyDeviceConfigurationCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

public class ConfigDevicesOvLegacyTask extends ConfigDevicesAbstractSubTask {
    protected DeviceBopConfigurations deviceBopConfigurations;
    protected ConfigDevicesOvLegacyControlUnit controlUnit;


    public ConfigDevicesOvLegacyTask(Integer opCode, String loadImageDir, long delay, String triggerId, String[] ipAddresses, DeviceRepository deviceRepository,
            IConfigDevicesCallback callback, PollDevicesReporterIntegrator reporter, ConfigDevicesOvLegacyControlUnit controlUnit, String taskId) {
        super(opCode, triggerId, ipAddresses, deviceRepository, callback, reporter, taskId);
        // The callback is cast to the legacy callback type, so any other IConfigDevicesCallback
        // fails here with a ClassCastException. The image directory is kept only for the
        // load-image-dir operation.
        deviceBopConfigurations = new DeviceBopConfigurations(opCode, loadImageDir, delay, triggerId,  ipAddresses, (OvLegacyDeviceConfigurationCallback)callback);
        this.controlUnit = controlUnit;
    }

    protected void performTask() throws Exception {
        // The control unit receives the configuration object and callback only after
        // configureDevices returns, that is, after every chunk has been sent or skipped; if
        // configuration throws, neither is set and run reports the error.
        deviceBopConfigurations.configureDevices();
        controlUnit.setDeviceBopConfigurations(deviceBopConfigurations);
        controlUnit.setCallback(callback);
    }

}
