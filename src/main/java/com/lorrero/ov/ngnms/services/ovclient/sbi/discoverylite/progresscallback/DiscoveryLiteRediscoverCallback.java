/*
 * Rediscovery progress callback that reuses DiscoveryLiteAbstractPollSwitchesCallback and only
 * supplies the i18n keys for per-switch success and failure.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback;

import com.alcatel.ov1.util.shared.NetAddressException;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteRediscoveryTask;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * <p>
 * Description: callback to report rediscovery progress
 * </p>
 */
public class DiscoveryLiteRediscoverCallback extends DiscoveryLiteAbstractPollSwitchesCallback {

	public DiscoveryLiteRediscoverCallback(float float_step, Properties queue_properties, DestinationInfo responseDestination, JmsSenderProvider senderProvider,
			DiscoveryLiteRediscoveryTask task, boolean isMdnsPolling, DiscoveryLiteCache discoveryLiteCache) throws RemoteException, NGMessagingException, NetAddressException {
		// Passes every argument through unchanged, including the rediscovery task and the mDNS
		// polling flag.
		super(float_step, queue_properties, responseDestination, senderProvider, task, isMdnsPolling, discoveryLiteCache);
	}

	/**
	 * The same key that DiscoveryLitePollLinksCallback sends when a switch is up without error.
	 */
	@Override
	protected String buildSuccessMessage() {
		return "disc.rediscover.success";
	}

	@Override
	protected String buildFailMessage() {
		return "disc.rediscover.fail";
	}

}
