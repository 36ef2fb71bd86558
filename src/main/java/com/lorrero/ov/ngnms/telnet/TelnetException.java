package com.lorrero.ov.ngnms.telnet;

/** A telnet scripting failure: the message is an i18n key, the key names the object concerned (file name). */
public class TelnetException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String key;

	public TelnetException(String message, String key) {
		super(message);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
