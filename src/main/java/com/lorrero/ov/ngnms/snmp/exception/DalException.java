package com.lorrero.ov.ngnms.snmp.exception;

/**
 * A data access layer (DAL) request on a network element failed.
 */
public class DalException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Takes only a message; a cause has to be attached afterwards with initCause.
	 */
	public DalException(String message) {
		super(message);
	}
}
