package com.lorrero.ov.ngnms.licensing.api;

/**
 * A licence is missing, invalid, expired or would be exceeded.
 */
public class LicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public LicenseException(String message) {
		super(message);
	}
}
