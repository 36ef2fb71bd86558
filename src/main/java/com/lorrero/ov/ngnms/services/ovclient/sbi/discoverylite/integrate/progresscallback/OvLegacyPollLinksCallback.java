/*
 * Callback for the associated-devices stage of a poll-links run on legacy switches.
 * doPollAssociatedDevicesOvLegacy builds it with the full dependency set and passes it to
 * pollSwitches. Its info has type "pollLinksAssociatedDevices", so the inherited pollDevicesDone
 * starts no further stage. Each switch is reported with the rediscover success or fail string.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;

public class OvLegacyPollLinksCallback extends OvLegacyAbstractCallback {
	 
	public OvLegacyPollLinksCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId, DiscoveryLiteInfo info, 
			DiscoveryOperations discOperations, PollerRequester pollerRequester, DeviceRepository deviceRepository, DiscoveryIntegrateCache cache) {
		super(reporter, triggerId, taskId, info, discOperations, pollerRequester, deviceRepository, cache);
	}
	
	@Override
	public String buildSuccessMessage() {
		return "disc.rediscover.success";
	}

	@Override
	public String buildFailMessage() {
		return "disc.rediscover.fail";
	}

}
