package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.alcatel.ov1.services.server.DiscoveryList2;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventProcessor;

/**
 * This is a Cache Reload Processor for {@link HAFailOverEvent}. This will
 * invalidate Discovery-related caches.
 */
public class DiscoveryCacheReloadProcessor implements HAFailOverEventProcessor {

	/**
	 * Injected through setDiscoveryOps; processEvent uses it directly, so the setter must run
	 * before the first failover event arrives.
	 */
	private DiscoveryOperations m_discoveryOps;
	
	/**
	 * Reload Discovery.
	 */
	@Override
	public void processEvent(HAFailOverEvent event) throws Exception {
		// Firstly, reload the cache in DiscoveryOperations.
		m_discoveryOps.reloadDiscoveryListItemCache();
		// Secondly, reload the cache in DiscoveryList2.
		DiscoveryList2.instance().reloadCache();
	}
	
	public void setDiscoveryOps(DiscoveryOperations discoveryOps) {
		m_discoveryOps = discoveryOps;
	}
}
