package com.lorrero.ov.ngnms.messaging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener whose exception and timeout handling only log; subclasses handle the messages.
 */
public abstract class NGMessageAbstractListener implements NGMessageListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(NGMessageAbstractListener.class);

	@Override
	public void onException(NGMessagingException exception) {
		LOGGER.error("Messaging exception", exception);
	}

	@Override
	public void onTimeout() {
		LOGGER.warn("No answer received within the timeout");
	}
}
