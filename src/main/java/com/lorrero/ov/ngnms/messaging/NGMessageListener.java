package com.lorrero.ov.ngnms.messaging;

/**
 * Receives the messages of a receiver, or the answer of a request.
 */
public interface NGMessageListener {

	void onMessage(NGMessage message);

	void onException(NGMessagingException exception);

	/** No answer came within the requester's timeout. */
	void onTimeout();
}
