/*
 * Sends with the callback form of ActiveMQ's producer send, so the base class's send returns
 * without waiting for the broker. A refusal the broker reports after that only reaches the log,
 * never the caller.
 */
package com.lorrero.ov.ngnms.messaging.sender;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

import org.apache.activemq.ActiveMQMessageProducer;
import org.apache.activemq.AsyncCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Sender whose send does not wait for the broker's receipt; a failure reported later by the broker is logged.
 */
public class JmsAsyncSender extends JmsSender {

	private static final Logger LOGGER = LoggerFactory.getLogger(JmsAsyncSender.class);

	public JmsAsyncSender(Connection connection, DestinationInfo destination, boolean persistent, long timeToLive)
			throws NGMessagingException {
		super(connection, destination, persistent, timeToLive);
	}

	/**
	 * The producer must be ActiveMQ's; a producer of another provider makes this cast throw
	 * ClassCastException.
	 */
	@Override
	protected void send(MessageProducer producer, Message message) throws JMSException {
		((ActiveMQMessageProducer) producer).send(message, new AsyncCallback() {
			// The broker's receipt needs no action.
			@Override
			public void onSuccess() {
			}

			// Called after send has returned, so the failure can only be logged here.
			@Override
			public void onException(JMSException exception) {
				LOGGER.error("The broker refused a message to {}", getDestination(), exception);
			}
		});
	}
}
