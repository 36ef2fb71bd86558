/*
 * Hands a message to the injected asynchronous JMS sender and turns the result into a boolean, so
 * callers never see the messaging exception.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.ovnotification;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsAsyncSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class in charge of sending a notification
 */
public class NotificationPublisher {

	private final static Logger LOGGER = LoggerFactory.getLogger(NotificationPublisher.class);
	private JmsAsyncSender jmsSender;

	public NotificationPublisher(JmsAsyncSender jmsSender) {

		this.jmsSender = jmsSender;
	}

	/**
	 * Returns false without sending when no sender was injected, and false after logging when the
	 * sender throws NGMessagingException; true only means the sender accepted the message without
	 * throwing.
	 */
	public boolean send(NGMessage message) {
		if (jmsSender == null)
			return false;

		try {
			jmsSender.send(message);
			return true;
		} catch (NGMessagingException e) {
			NGLogger.error(LOGGER, "Send message error.", e);
			return false;
		}
	}
}
