package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventProcessor;

/**
 * This is the Cache Reload Processor for {@link HAFailOverEvent}.
 * This will reset the server-changed flag of the OV policy client.
 *
 */
public class OvPolicyCacheReloadProcessor implements HAFailOverEventProcessor {

	/***
	 * Forces reset of the server-changed flag.
	 */
	@Override
	public void processEvent(HAFailOverEvent event) throws Exception {
		// OV Server role
		OvPolicyClient.instance().set_serverChanged(true);
	}
}
