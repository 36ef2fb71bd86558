package com.lorrero.ov.ngnms.messaging.provider;

import java.util.Properties;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;

/**
 * Builds receivers.
 */
public class JmsReceiverProvider extends AbstractJmsProvider {

	/**
	 * A receiver of the destination.
	 *
	 * @param selector JMS message selector, or null for all messages
	 * @param subscriptionName for a topic: name of a durable subscription, or null for a plain subscriber
	 */
	public JmsAsyncReceiver buildAsyncReceiver(Properties jmsProperties, DestinationInfo destination, String selector,
			String subscriptionName) throws NGMessagingException {
		return new JmsAsyncReceiver(connection(jmsProperties), destination, selector, subscriptionName,
				concurrentConsumers(jmsProperties));
	}

	public void removeReceiver(JmsAsyncReceiver receiver) {
		receiver.stop();
	}
}
