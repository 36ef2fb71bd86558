package com.lorrero.ov.ngnms.saa;

/** An SAA request failure: the message is an i18n key, the key names the SAA object concerned. */
public class SAAException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String key;

	public SAAException(String message, String key) {
		super(message);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
