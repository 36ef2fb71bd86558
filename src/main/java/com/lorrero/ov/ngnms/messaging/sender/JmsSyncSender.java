package com.lorrero.ov.ngnms.messaging.sender;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Sender whose send returns once the message is handed to the broker; a failure is thrown.
 */
public class JmsSyncSender extends JmsSender {

	public JmsSyncSender(Connection connection, DestinationInfo destination, boolean persistent, long timeToLive)
			throws NGMessagingException {
		super(connection, destination, persistent, timeToLive);
	}

	@Override
	protected void send(MessageProducer producer, Message message) throws JMSException {
		producer.send(message);
	}
}
