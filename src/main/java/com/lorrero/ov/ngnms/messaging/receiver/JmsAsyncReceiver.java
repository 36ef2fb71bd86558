package com.lorrero.ov.ngnms.messaging.receiver;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Receives the messages of a queue or topic and hands them to a listener, from the time it is started until it
 * is stopped. A queue is consumed by several consumers (each its own session) when so configured; a topic by one,
 * as a durable subscriber when a subscription name is given.
 */
public class JmsAsyncReceiver {

	private static final Logger LOGGER = LoggerFactory.getLogger(JmsAsyncReceiver.class);

	private final Connection connection;
	private final DestinationInfo destination;
	private final String selector;
	private final String subscriptionName;
	private final int consumers;
	private final List<Session> sessions = new ArrayList<Session>();

	public JmsAsyncReceiver(Connection connection, DestinationInfo destination, String selector,
			String subscriptionName, int consumers) {
		this.connection = connection;
		this.destination = destination;
		this.selector = selector;
		this.subscriptionName = subscriptionName;
		this.consumers = consumers;
	}

	/**
	 * Starts consuming; the messages go to the listener's onMessage, a failure to start to its onException.
	 */
	public synchronized void start(final NGMessageListener listener) {
		if (!sessions.isEmpty()) {
			return;
		}
		try {
			int count = destination.getType() == DestinationType.Topic ? 1 : consumers;
			for (int i = 0; i < count; i++) {
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				sessions.add(session);
				Destination jmsDestination = destination.toJmsDestination(session);
				MessageConsumer consumer;
				if (subscriptionName != null && jmsDestination instanceof Topic) {
					consumer = session.createDurableSubscriber((Topic) jmsDestination, subscriptionName, selector, false);
				} else {
					consumer = session.createConsumer(jmsDestination, selector);
				}
				consumer.setMessageListener(new MessageListener() {
					@Override
					public void onMessage(Message message) {
						deliver(message, listener);
					}
				});
			}
			LOGGER.debug("Receiving from {} with {} consumer(s)", destination, count);
		} catch (JMSException e) {
			stop();
			listener.onException(new NGMessagingException("Cannot receive from " + destination, e));
		}
	}

	/**
	 * Stops consuming.
	 */
	public synchronized void stop() {
		for (Session session : sessions) {
			try {
				session.close();
			} catch (JMSException e) {
				LOGGER.warn("Cannot close a session of the receiver of {}", destination, e);
			}
		}
		sessions.clear();
	}

	private void deliver(Message message, NGMessageListener listener) {
		NGMessage ngMessage;
		try {
			ngMessage = NGMessage.fromJmsMessage(message);
		} catch (JMSException e) {
			listener.onException(new NGMessagingException("Cannot read a message of " + destination, e));
			return;
		}
		try {
			listener.onMessage(ngMessage);
		} catch (RuntimeException e) {
			LOGGER.error("The listener of {} failed on a message", destination, e);
		}
	}
}
