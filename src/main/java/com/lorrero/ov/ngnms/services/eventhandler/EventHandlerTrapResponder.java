/*
 * Sends each non-empty batch of trap descriptors as a single message through the configured
 * JmsSender. A messaging failure is logged, not thrown.
 */
package com.lorrero.ov.ngnms.services.eventhandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGTrapDescriptor;

/** Hands traps to the event handler service, which runs the trap responders: one JMS message per batch. */
public class EventHandlerTrapResponder {

	private static final Logger LOGGER = LoggerFactory.getLogger(EventHandlerTrapResponder.class);

	private JmsSender sender;

	/**
	 * Leaves sender null, so setSender must be called before respondToTraps gets a non-empty
	 * batch, or sender.send throws a NullPointerException.
	 */
	public EventHandlerTrapResponder() {
	}

	public EventHandlerTrapResponder(JmsSender sender) {
		this.sender = sender;
	}

	public void respondToTraps(NGTrapDescriptor[] traps) {
		// A null or empty batch returns before the sender is touched, so no empty message is sent.
		if (traps == null || traps.length == 0) {
			return;
		}
		try {
			sender.send(new NGMessage(traps));
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot send {} traps to the event handler", traps.length, e);
		}
	}

	public JmsSender getSender() {
		return sender;
	}

	public void setSender(JmsSender sender) {
		this.sender = sender;
	}
}
