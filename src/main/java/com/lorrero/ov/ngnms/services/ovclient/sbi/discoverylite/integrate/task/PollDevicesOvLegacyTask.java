/*
 * Base for legacy-family poll sub-tasks that start a switch poll through DiscoveryOperations.
 * Subclasses supply the discovery level, the updater names and the option groups. performTask
 * passes them with this sub-task's targets and callback to pollSwitches. It then stores the
 * returned long-running operation and the callback in the control unit, so that the control unit
 * can act on the poll that is already running.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.LongRunningOperation;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

public abstract class PollDevicesOvLegacyTask extends PollDevicesAbstractSubTask {

	protected DiscoveryOperations discoveryOperations;
	protected PollDevicesOvLegacyControlUnit controlUnit;

	public PollDevicesOvLegacyTask(String triggerId, DiscoveryLiteInfo info, IPollDevicesCallback callback,
			PollDevicesReporterIntegrator reporter, DiscoveryOperations discoveryOperations, 
			PollDevicesOvLegacyControlUnit controlUnit,String taskId) {
		super(triggerId, info, callback, reporter,taskId);
		this.discoveryOperations = discoveryOperations;
		this.controlUnit = controlUnit;
	}

	@Override
	protected void performTask() throws Exception {
		// The callback must implement PollSwitchesCallback; if not, the cast throws, and the base
		// run reports the exception under the trigger.
		LongRunningOperation autoDiscovery = discoveryOperations.pollSwitches(info.getRediscoveryTarget(), getDiscoveryLevel(),
				getUpdatersName(), getOptionGroups(), (PollSwitchesCallback) callback);
		// The control unit gets the operation handle only after pollSwitches returns; if
		// pollSwitches throws, the control unit is left without one.
		controlUnit.setAutoDiscovery(autoDiscovery);
		controlUnit.setCallback((PollSwitchesCallback) callback);
	}

	protected abstract int getDiscoveryLevel();
	
	protected abstract String[] getUpdatersName();
	
	protected abstract PollingOptionGroups getOptionGroups();
}
