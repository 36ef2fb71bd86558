package com.lorrero.ov.ngnms.messaging.provider;

import java.util.Properties;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsAsyncSender;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.messaging.sender.JmsSyncSender;

/**
 * Builds senders.
 */
public class JmsSenderProvider extends AbstractJmsProvider {

	/**
	 * A sender ({@link JmsAsyncSender}) that does not wait for the broker's receipt.
	 *
	 * @param durable ENABLE for persistent messages, DISABLE for non persistent, null as the properties say
	 */
	public JmsSender buildAsyncSender(Properties jmsProperties, DestinationInfo destination, Durable durable)
			throws NGMessagingException {
		return new JmsAsyncSender(connection(jmsProperties), destination, persistent(jmsProperties, durable),
				timeToLive(jmsProperties));
	}

	/**
	 * A sender ({@link JmsSyncSender}) that waits for the broker's receipt.
	 *
	 * @param durable ENABLE for persistent messages, DISABLE for non persistent, null as the properties say
	 */
	public JmsSender buildSyncSender(Properties jmsProperties, DestinationInfo destination, Durable durable)
			throws NGMessagingException {
		return new JmsSyncSender(connection(jmsProperties), destination, persistent(jmsProperties, durable),
				timeToLive(jmsProperties));
	}

	public void removeSender(JmsSender sender) {
		sender.close();
	}
}
