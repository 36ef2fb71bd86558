package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.alcatel.ov1.services.server.NDAgent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventProcessor;

/**
 * This class reactivate all OV Server Services on HA failover.
 *
 */
public class OVServerServicesReactivateProcessor implements HAFailOverEventProcessor {

	/**
	 * The event content is ignored. Session files are cleared first, then services that did not
	 * activate are retried.
	 */
	@Override
	public void processEvent(HAFailOverEvent event) throws Exception {
		// Forcefully remove all session files on HA failover,
		// as we can't be sure that they have been properly closed.
		ListManagerFileServer.removeTenant("");
		
		// On HA failover retry any service that is not deactivate due to error
		NDAgent.instance().reactivatePersistentServicesOnHAFailover();
	}


	
}
