/*
 * Adds device configuration to an abstract task base by building one sub-task per device family,
 * each paired with a control unit and a progress callback. Each init method stores its sub-task in
 * an inherited field and returns the control unit. The sub-task receives the same taskId, so the
 * control unit and the sub-task it belongs to refer to one run. The legacy path also passes
 * loadImageDir and the delay through. The WMA path uses neither.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.ConfigDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.ConfigDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.IControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.OvLegacyDeviceConfigurationCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.WmaDeviceConfigurationCallback;

public class DeviceConfigurationTask extends DeviceConfigurationAbstractTask {

	public DeviceConfigurationTask(Integer opCode, String loadImageDir, long delay, String triggerId, String[] ipAddresses,
			DiscoveryIntegrateCache cache, PollDevicesReporterIntegrator reporter, TaskExecutor taskExecutor,
			DeviceRepository deviceRepository,PollDevicesControlObject controlObject) {
		super(opCode, loadImageDir, delay, triggerId, ipAddresses, cache, reporter, taskExecutor, deviceRepository,controlObject);
	}

	@Override
	protected IControlUnit initOvLegacysTask(String taskId) {
		// The legacy control unit holds the same callback instance that the sub-task reports
		// through, so both share one view of progress for this taskId.
		ConfigDevicesOvLegacyControlUnit controlUnit = new ConfigDevicesOvLegacyControlUnit();
		IConfigDevicesCallback callback = new OvLegacyDeviceConfigurationCallback(opCode,reporter,triggerId,loadImageDir);
		controlUnit.setCallback(callback);
		// ovlegacyIpAddresses is an inherited field and must already be filled when this runs,
		// because the sub-task keeps the array it is given here.
		this.taskOfOvLegacy=new ConfigDevicesOvLegacyTask(opCode,loadImageDir, delay,triggerId, ovlegacyIpAddresses,
																			deviceRepository, 
																			callback, 
																			reporter,
																			controlUnit,taskId);
		return controlUnit;
	}

	@Override
	protected IControlUnit initWmasTask(String taskId) {
		// Unlike the legacy path, this control unit is returned as constructed and never receives
		// the callback; only the sub-task below holds it.
		ConfigDevicesWmaControlUnit controlUnit = new ConfigDevicesWmaControlUnit();
		IConfigDevicesCallback callback = new WmaDeviceConfigurationCallback(opCode,reporter,triggerId);
		// wmaIpAddresses is inherited like its legacy counterpart, and the WMA sub-task takes
		// neither loadImageDir nor delay.
		this.taskOfWma=new ConfigDevicesWmaTask(opCode,triggerId, wmaIpAddresses,						 
												deviceRepository, 
												callback, 
												reporter,
												controlUnit,taskId);
		return controlUnit;													
	}
	/**
	 * The control object covers the whole ipAddresses array under one triggerId, not just one
	 * family's share.
	 */
	@Override
	protected PollDevicesControlObject initControlObject(){
		return new PollDevicesControlObject(triggerId,ipAddresses);
	}
}
