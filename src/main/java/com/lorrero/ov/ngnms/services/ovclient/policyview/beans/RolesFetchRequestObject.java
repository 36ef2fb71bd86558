/*
 * Adds one IP address string to AbstractRequestObject to pick the device whose role is asked for.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the policy role of one device.
 */
public class RolesFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; its format is not checked here.
	 */
	private String ipAddress;

	public RolesFetchRequestObject() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
