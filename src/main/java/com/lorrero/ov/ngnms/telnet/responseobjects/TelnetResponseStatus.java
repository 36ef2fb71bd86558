/*
 * Serializable result of one telnet operation: a success flag, an i18n message, the operation kind
 * and a unique name. TelnetDeviceResponseStatus adds a device IP, and TelnetDeviceResponseObject
 * lists these statuses with their class names in the JSON.
 */
package com.lorrero.ov.ngnms.telnet.responseobjects;

import java.io.Serializable;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;

/** The outcome of one telnet operation. */
public class TelnetResponseStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so a status whose flag is never set reads as a failure.
	 */
	private boolean success;
	private MessageObject message;
	private TelnetOperation operation;
	private String uniqueName;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public MessageObject getMessage() {
		return message;
	}

	public void setMessage(MessageObject message) {
		this.message = message;
	}

	public TelnetOperation getOperation() {
		return operation;
	}

	public void setOperation(TelnetOperation operation) {
		this.operation = operation;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}
}
