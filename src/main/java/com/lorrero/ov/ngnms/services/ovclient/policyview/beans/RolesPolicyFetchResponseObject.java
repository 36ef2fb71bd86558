/*
 * Returns one PolicyRoleBean on top of the AbstractResponseObject state, with a constructor that
 * forwards uniqueRequestId to the base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer with the policy role of one device.
 */
public class RolesPolicyFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one bean, not a collection, and is null until set.
	 */
	private PolicyRoleBean deviceList;

	public RolesPolicyFetchResponseObject() {
	}

	public RolesPolicyFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public PolicyRoleBean getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(PolicyRoleBean deviceList) {
		this.deviceList = deviceList;
	}
}
