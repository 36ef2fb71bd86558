/*
 * Specializes the poll base for a ping. It builds a legacy sub-task and a WMA sub-task, each with
 * its own ping callback and control unit. The base class calls both init methods with fresh task
 * ids after splitting the targets. Each method stores its sub-task in an inherited field, which
 * the base later checks for devices and executes. The control object spans every rediscovery
 * target of the original info.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.IControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.OvLegacyPingCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.WmaPingCallback;

public class PingTask extends PollDevicesAbstractTask {

	public PingTask(String triggerId, DiscoveryLiteInfo info, DiscoveryIntegrateCache cache,
		PollDevicesReporterIntegrator reporter,	TaskExecutor taskExecutor, DiscoveryOperations discOperations,
		PollerRequester pollerRequester, DeviceRepository deviceRepository, PollDevicesControlObject controlObject) {
		super(triggerId, info, cache, reporter, taskExecutor, discOperations, pollerRequester, deviceRepository,controlObject);
	}
    /**
     * Initilize PingOvLegacyTask
     */
	@Override
	protected IControlUnit initOvLegacysTask(String taskId) {
		PollDevicesOvLegacyControlUnit controlUnit = new PollDevicesOvLegacyControlUnit();
		// The callback is built with the taskId, so progress it reports can be tied back to this
		// sub-task run.
		IPollDevicesCallback callback = new OvLegacyPingCallback(reporter, triggerId, taskId);
		// The cast requires OvLegacyPingCallback to implement PollSwitchesCallback; otherwise this
		// throws, and the base run reports the error for the trigger.
		controlUnit.setCallback((PollSwitchesCallback) callback);
		// ovlegacyInfo holds only the legacy share of the targets, filled by the base split before
		// this method runs.
		this.taskOfOvLegacy =new PingOvLegacyTask(triggerId, ovlegacyInfo, callback, reporter,discOperations,controlUnit,taskId);
		return controlUnit;
	}
    /**
     * Initilize PingWmaTask
     */
	@Override
	protected IControlUnit initWmasTask(String taskId) {
		PollDevicesWmaControlUnit controlUnit = new PollDevicesWmaControlUnit();
		IPollDevicesCallback callback  = new WmaPingCallback(reporter, triggerId,taskId);
		// The WMA sub-task polls through pollerRequester rather than discOperations, and only the
		// sub-task holds the callback, not the control unit.
		this.taskOfWma=new PingWmaTask(triggerId, wmaInfo, callback, reporter, pollerRequester,controlUnit,taskId);
		return controlUnit;
	}
	@Override
	protected PollDevicesControlObject initControlObject(){
		// Built from the full, unsplit target list, so it covers devices of both families.
		return new PollDevicesControlObject(triggerId,info.getRediscoveryTarget());
	}
}
