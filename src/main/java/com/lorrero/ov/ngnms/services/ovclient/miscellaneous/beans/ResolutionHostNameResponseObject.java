/*
 * Answers a host name lookup with the resolved address as text and a success flag, on top of
 * AbstractResponseObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer with the IP address of a host name.
 */
public class ResolutionHostNameResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	/**
	 * A primitive boolean, so it defaults to false: a response whose flag is never set reads as a
	 * failure, and ipAddress may then still be null.
	 */
	private boolean success;

	public ResolutionHostNameResponseObject() {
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
}
