/*
 * Returns the pending-notification result: a list of PolicyRoleBean entries plus a separate string
 * field, both null until set. Unlike the request objects, the list is not pre-filled, so readers
 * must check for null. The one-argument constructor passes uniqueRequestId to the
 * AbstractResponseObject constructor; the no-argument one does not.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the policy roles whose switches still wait for a notification.
 */
public class PendingNotificationDeviceResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<PolicyRoleBean> pendingDeviceList;
	private String ovResponseObject;

	public PendingNotificationDeviceResponseObject() {
	}

	public PendingNotificationDeviceResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyRoleBean> getPendingDeviceList() {
		return pendingDeviceList;
	}

	public void setPendingDeviceList(List<PolicyRoleBean> pendingDeviceList) {
		this.pendingDeviceList = pendingDeviceList;
	}

	public String getOvResponseObject() {
		return ovResponseObject;
	}

	public void setOvResponseObject(String ovResponseObject) {
		this.ovResponseObject = ovResponseObject;
	}
}
