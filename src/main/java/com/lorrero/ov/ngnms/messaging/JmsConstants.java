package com.lorrero.ov.ngnms.messaging;

/**
 * Constants of the NG messaging library.
 */
public final class JmsConstants {

	/** Default time in milliseconds a requester waits for an answer. */
	public static final Long DEFAULT_TIMEOUT = 60000L;

	/**
	 * Private because the class only holds constants and is never instantiated.
	 */
	private JmsConstants() {
	}
}
