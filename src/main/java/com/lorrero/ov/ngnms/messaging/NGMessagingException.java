package com.lorrero.ov.ngnms.messaging;

/**
 * Failure of the NG messaging library (JMS failure, body (de)serialization failure, timeout).
 */
public class NGMessagingException extends Exception {

	private static final long serialVersionUID = 1L;

	public NGMessagingException(String message) {
		super(message);
	}

	public NGMessagingException(String message, Throwable cause) {
		super(message, cause);
	}

	public NGMessagingException(Throwable cause) {
		super(cause);
	}
}
