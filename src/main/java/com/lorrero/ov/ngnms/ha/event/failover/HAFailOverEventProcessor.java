package com.lorrero.ov.ngnms.ha.event.failover;

/**
 * Does what a service must do after an HA failover.
 */
public interface HAFailOverEventProcessor {

	void processEvent(HAFailOverEvent event) throws Exception;
}
