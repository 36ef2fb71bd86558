/*
 * Adapts the shared switch-polling task for rediscovery: it fixes the discovery level at 4, passes
 * no updater names, takes the polling option groups from the DiscoveryLiteInfo it was built with,
 * and on cleanup drops that info's rediscovery target from the cache of devices being polled.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryLiteRediscoveryTask extends DiscoveryLiteAbstractPollSwitchesTask {
	private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteRediscoveryTask.class);
	
	public DiscoveryLiteRediscoveryTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info, String triggerId, DiscoveryLiteCache discoveryLiteCache) {
		super(discoveryOperations, info, triggerId, discoveryLiteCache);
	}

	@Override
	protected int getDiscoveryLevel() {
		return 4;
	}

	@Override
	protected String[] getUpdaterNames() {
		return null;
	}

	@Override
	protected PollingOptionGroups getOptionGroups() {
		return info.getOptionGroups();
	}

	@Override
	protected void removeCache() {
		LOGGER.debug("removeCache({} {})", triggerId, info);
		// Cleanup goes by getRediscoveryTarget rather than the ranges, so the info passed to the
		// constructor decides which polling entries are dropped.
		discoveryLiteCache.removePollingDevices(info.getRediscoveryTarget());
	}
}
