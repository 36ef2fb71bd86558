package com.lorrero.ov.ngnms.messaging.provider;

import java.util.Properties;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;

/**
 * Builds responders.
 */
public class JmsResponderProvider extends AbstractJmsProvider {

	/**
	 * A responder to the requests arriving at the destination.
	 *
	 * @param selector JMS message selector, or null for all requests
	 * @param subscriptionName for a topic: name of a durable subscription, or null for a plain subscriber
	 */
	public JmsAsyncReceiveSend buildAsyncReceiveSend(Properties jmsProperties, DestinationInfo destination,
			String selector, String subscriptionName) throws NGMessagingException {
		return new JmsAsyncReceiveSend(connection(jmsProperties), destination, selector, subscriptionName,
				concurrentConsumers(jmsProperties), timeToLive(jmsProperties));
	}

	public void removeResponder(JmsAsyncReceiveSend responder) {
		responder.close();
	}
}
