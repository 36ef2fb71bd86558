/*
 * Reports, for one switch IP address, whether the one-touch SIP change succeeded, with a
 * MessageObject for the text shown to the user.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer to a one-touch SIP policy create or modify request.
 */
public class SIPPolicyModifyResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private boolean success;
	/**
	 * Null until set; success defaults to false, so a response left unfilled reads as a failure.
	 */
	private MessageObject message;

	/**
	 * Only a no-argument constructor is given, so the request id must be set through the base
	 * class.
	 */
	public SIPPolicyModifyResponseObject() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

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
}
