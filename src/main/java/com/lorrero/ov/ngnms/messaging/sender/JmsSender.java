/*
 * Owns one session and one producer bound to the destination, both made in the constructor, with
 * persistence and time to live fixed for all messages. Send converts the message with that session
 * and passes it to the subclass's send. All sends on one sender are serialized on the producer.
 * Close ends the session, and with it the producer.
 */
package com.lorrero.ov.ngnms.messaging.sender;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Sends messages to a queue or topic, through its own session and producer.
 */
public abstract class JmsSender {

	private static final Logger LOGGER = LoggerFactory.getLogger(JmsSender.class);

	private final DestinationInfo destination;
	private final Session session;
	private final MessageProducer producer;

	/**
	 * A timeToLive of 0 means, by JMS, that the messages never expire.
	 */
	protected JmsSender(Connection connection, DestinationInfo destination, boolean persistent, long timeToLive)
			throws NGMessagingException {
		this.destination = destination;
		try {
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// Binding the producer to the destination lets subclasses send without naming it.
			producer = session.createProducer(destination.toJmsDestination(session));
			producer.setDeliveryMode(persistent ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT);
			producer.setTimeToLive(timeToLive);
		} catch (JMSException e) {
			// Wrapped so callers only deal with NGMessagingException.
			throw new NGMessagingException("Cannot create the sender of " + destination, e);
		}
	}

	public void send(NGMessage message) throws NGMessagingException {
		// JMS sessions and producers are for one thread at a time. This lock makes concurrent
		// callers take turns, covering both the conversion and the send.
		synchronized (producer) {
			try {
				send(producer, message.toJmsMessage(session));
			} catch (JMSException e) {
				throw new NGMessagingException("Cannot send a message to " + destination, e);
			}
		}
	}

	/**
	 * Sends the JMS message with the producer, the way of the subclass.
	 */
	protected abstract void send(MessageProducer producer, Message message) throws JMSException;

	/**
	 * Closing the session also closes its producer, so a later send fails with a JMSException,
	 * rethrown as NGMessagingException.
	 */
	public void close() {
		try {
			session.close();
		} catch (JMSException e) {
			// Only logged, so callers such as removeSender need no handling.
			LOGGER.warn("Cannot close the sender of {}", destination, e);
		}
	}

	protected DestinationInfo getDestination() {
		return destination;
	}
}
