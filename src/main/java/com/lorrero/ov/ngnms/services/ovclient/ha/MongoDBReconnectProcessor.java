package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.alcatel.ov1.util.shared.MongoUtils;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventProcessor;

/**
 * This is the Reconnect Processor for {@link HAFailOverEvent}. 
 * This will force a reconnection to the Mongo Database.
 *
 */
public class MongoDBReconnectProcessor implements HAFailOverEventProcessor {

	/**
	 * Force reconnection to the database
	 */
	@Override
	public void processEvent(HAFailOverEvent event) throws Exception {
		// Runs for every failover event; the event content is not inspected.
		MongoUtils.instance().refreshConnection();
	}
}
