/*
 * Holds a JmsSender and the JmsSenderProvider it belongs to, both set through setters. On destroy
 * it asks the provider to remove that sender, so both setters must be called before destroy.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollEventSenderDestroyer {

	/**
	 * The LOGGER instance.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(PollEventSenderDestroyer.class);

	private JmsSenderProvider senderProvider;
	
	private JmsSender sender;

	/**
	 * Removes the poll event sender from its provider.
	 */
	public void destroy(){
		NGLogger.info(LOGGER, "Destroy Poll Event Sender ...........");
		// If either setter was never called, the removal runs with a null field.
		senderProvider.removeSender(sender);
	}
	
	public void setSenderProvider(JmsSenderProvider senderProvider) {
		this.senderProvider = senderProvider;
	}

	public void setSender(JmsSender sender) {
		this.sender = sender;
	}

}
