/*
 * Returns a list of PolicyRoleBean items on top of the AbstractResponseObject state; the
 * uniqueRequestId constructor forwards the id to the base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the policy roles of all devices.
 */
public class RolesFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; no empty list is created here.
	 */
	private List<PolicyRoleBean> deviceList;

	public RolesFetchResponseObject() {
	}

	public RolesFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyRoleBean> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<PolicyRoleBean> deviceList) {
		this.deviceList = deviceList;
	}
}
