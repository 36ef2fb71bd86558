package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.snmp.server.SnmpMibSets;
import com.alcatel.ov1.snmp.shared.SnmpMibSetsChangedEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventProcessor;

import java.util.Set;

/**
 * This class reload the cached SNMP Mibsets on HA failover and publishes
 * the reloaded Mibset list.
 *
 */
public class SnmpMibSetsCacheReloadProcessor implements HAFailOverEventProcessor {

	@Override
	public void processEvent(HAFailOverEvent event) throws Exception {	
		// On HA failover reload Mibsets
		SnmpMibSets.instance().refreshMibsetList();
		
		// Notify the other servers of the reloaded Mibset list
		Set mibSets = SnmpMibSets.instance().getMibSets();
		// The set is read after the refresh, so the published event carries the reloaded list
		// rather than the one held before failover.
		SnmpMibSetsChangedEvent mibSetsChangedEvent = new SnmpMibSetsChangedEvent(mibSets);
		// If publishing throws, the refresh above has already taken effect; the calling composite
		// only logs the error.
		ServiceFactory.instance().getEventService().publish(mibSetsChangedEvent);
	}
}
