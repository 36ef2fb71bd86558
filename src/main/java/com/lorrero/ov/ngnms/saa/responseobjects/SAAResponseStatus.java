/*
 * Serializable, mutable record of one SAA operation's outcome: two flags, a unique name, a
 * MessageObject and the SAAOperation, each set on its own through its setter. Nothing links or
 * checks them, so a new instance reports success and confirm as false and the three references as
 * null until a caller sets them.
 */
package com.lorrero.ov.ngnms.saa.responseobjects;

import java.io.Serializable;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;

/** The outcome of one SAA operation. */
public class SAAResponseStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private boolean confirm;
	private String uniqueName;
	private MessageObject message;
	private SAAOperation operation;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isConfirm() {
		return confirm;
	}

	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public MessageObject getMessage() {
		return message;
	}

	public void setMessage(MessageObject message) {
		this.message = message;
	}

	public SAAOperation getOperation() {
		return operation;
	}

	public void setOperation(SAAOperation operation) {
		this.operation = operation;
	}
}
