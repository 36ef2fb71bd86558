/*
 * Sub-task for the access-point device group. It builds a HanDeviceConfigurations from the
 * operation code, the addresses, the repository and the callback, runs its configureDevices, then
 * registers that object and the callback with the WMA control unit.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.ConfigDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

public class ConfigDevicesWmaTask extends ConfigDevicesAbstractSubTask{
	protected HanDeviceConfigurations hanDeviceConfigurations;
    protected ConfigDevicesWmaControlUnit controlUnit;

	public ConfigDevicesWmaTask(Integer opCode, String triggerId, String[] ipAddresses, DeviceRepository deviceRepository,
            IConfigDevicesCallback callback, PollDevicesReporterIntegrator reporter, ConfigDevicesWmaControlUnit controlUnit, String taskId) {
        super(opCode, triggerId, ipAddresses, deviceRepository, callback, reporter, taskId);
		hanDeviceConfigurations = new HanDeviceConfigurations(opCode, triggerId,
				ipAddresses, deviceRepository, callback);
        this.controlUnit = controlUnit;
	}

	protected void performTask() throws Exception {
		// Registration follows configuration, so an exception here skips it and run reports the
		// error instead.
		hanDeviceConfigurations.configureDevices();
        controlUnit.setHanDeviceConfiguration(hanDeviceConfigurations);
        controlUnit.setCallback(callback);
	}

}
