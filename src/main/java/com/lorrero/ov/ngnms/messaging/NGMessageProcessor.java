package com.lorrero.ov.ngnms.messaging;

/**
 * Processes the requests a responder receives.
 */
public interface NGMessageProcessor {

	/**
	 * @return the answer, sent to the request's reply destination; null for no answer
	 */
	NGMessage processMessage(NGMessage message);
}
