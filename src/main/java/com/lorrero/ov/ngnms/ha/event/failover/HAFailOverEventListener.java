/*
 * Message listener for HA failover: it reads each message body as JSON into an HAFailOverEvent and
 * passes it to the processor given at construction.
 */
package com.lorrero.ov.ngnms.ha.event.failover;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the HA failover event messages and hands each event to the processor.
 */
public class HAFailOverEventListener extends NGMessageAbstractListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(HAFailOverEventListener.class);

	private final HAFailOverEventProcessor processor;

	public HAFailOverEventListener(HAFailOverEventProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void onMessage(NGMessage message) {
		try {
			HAFailOverEvent event = message.getBodyUsingJsonAnnotation(HAFailOverEvent.class);
			LOGGER.info("HA failover event received");
			// When the body yields null, an empty event is passed instead, so the processor never
			// receives null.
			processor.processEvent(event == null ? new HAFailOverEvent() : event);
		} catch (Exception e) {
			// Any failure, in parsing or in the processor, is logged and not rethrown to the
			// messaging layer.
			LOGGER.error("Failed to process the HA failover event", e);
		}
	}
}
