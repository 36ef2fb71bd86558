package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.alcatel.ov1.snmp.server.SnmpPreferencesTracker;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventProcessor;

/**
 * This class restores the SNMP preferences on HA failover.
 *
 */
public class SnmpIpFailOverCacheReloadProcessor implements HAFailOverEventProcessor {

	/**
	 * Rebuilds the tracker from stored preferences; the event itself is not inspected.
	 */
	@Override
	public void processEvent(HAFailOverEvent event) throws Exception {	
		// On HA failover restore info about which iP address(es) we must
		// listen on for receiving traps from nodes.
		SnmpPreferencesTracker.instance().initializeFromPreferences();
	}
}
