/*
 * Adapts the per-switch progress and done events of the legacy poll-switches interface to the
 * poll-devices callback. Each switch event is forwarded to the single-device pollDevicesInProgress
 * and the done event to pollDevicesDone, both inherited from PollDevicesAbstractCallback.
 * Subclasses supply only the success and fail status texts.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OvLegacyAbstractCallback extends PollDevicesAbstractCallback implements PollSwitchesCallback {
	private static final Logger LOGGER = LoggerFactory.getLogger(OvLegacyAbstractCallback.class);

	public OvLegacyAbstractCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId,
			DiscoveryLiteInfo info,
			DiscoveryOperations discOperations,
			PollerRequester pollerRequester,
			DeviceRepository deviceRepository,
			DiscoveryIntegrateCache cache) {
		super(reporter, triggerId, taskId, info, discOperations, pollerRequester, deviceRepository, cache);
	}
	
	public OvLegacyAbstractCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId) {
		super(reporter, triggerId, taskId);
	}
	
	@Override
	public void pollSwitchesDone() {
		// The inherited pollDevicesDone acts only when the callback was built with discovery info
		// of type "pollLinks"; otherwise this call has no effect.
		pollDevicesDone();
	}

	@Override
	public void pollSwitchesProgress(String ipAddr, Exception e, boolean isUp) {
		// charAt(0) requires a non-null, non-empty ipAddr. An entry whose first character is not a
		// digit is dropped, with no status and no progress.
		if (ipAddr.charAt(0) >= '0' && ipAddr.charAt(0) <= '9') { // Check started by a number
			// Success needs both no exception and isUp true. For example, e null with isUp false
			// reports the fail text plus one progress step. A non-null e takes the base class's
			// exception branch whatever isSuccess says.
			if (e == null && isUp == true) {
				pollDevicesInProgress(ipAddr, true, e, isUp);
			} else {
				pollDevicesInProgress(ipAddr, false, e, isUp);
			} 
		}
	}

	public abstract String buildSuccessMessage();
	public abstract String buildFailMessage();
}
