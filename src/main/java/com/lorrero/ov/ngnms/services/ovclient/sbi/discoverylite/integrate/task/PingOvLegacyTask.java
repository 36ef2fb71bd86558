/*
 * Supplies the fixed parameters for a legacy ping poll: discovery level 1, the single updater
 * "StdUpdaterUpDown", and no option groups. The parent class passes all three unchanged to
 * pollSwitches along with this task's targets and callback.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

public class PingOvLegacyTask extends PollDevicesOvLegacyTask {
	
	public PingOvLegacyTask(String triggerId, DiscoveryLiteInfo info, IPollDevicesCallback callback, PollDevicesReporterIntegrator reporter,
			DiscoveryOperations discoveryOperations,PollDevicesOvLegacyControlUnit controlUnit,String taskId) {
		super(triggerId, info,callback,reporter,discoveryOperations,controlUnit,taskId);
	}

	@Override
	protected int getDiscoveryLevel() {
		return 1;
	}

	@Override
	protected String[] getUpdatersName() {
		// A new array is built on each call, so callers cannot alter a shared copy.
		String[] updaterNames  = {"StdUpdaterUpDown"};
		return updaterNames;
	}

	@Override
	protected PollingOptionGroups getOptionGroups() {
		// Null is passed straight through as the option-groups argument of pollSwitches.
		return null;
	}
}
