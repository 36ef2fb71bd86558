/*
 * Reports the switch notification state as an int code, together with an error message and the
 * PolicyRoleBean entries of devices still pending.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the state of the switch notification.
 */
public class PolicyNotifyStatusResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 when never set; this class gives no meaning to the individual
	 * codes.
	 */
	private int notifyStatus;
	private String errorMessage;
	/**
	 * Null until set, unlike the request beans' lists, which start empty.
	 */
	private List<PolicyRoleBean> pendingDeviceList;

	public PolicyNotifyStatusResponseObject() {
	}

	public PolicyNotifyStatusResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public int getNotifyStatus() {
		return notifyStatus;
	}

	public void setNotifyStatus(int notifyStatus) {
		this.notifyStatus = notifyStatus;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public List<PolicyRoleBean> getPendingDeviceList() {
		return pendingDeviceList;
	}

	public void setPendingDeviceList(List<PolicyRoleBean> pendingDeviceList) {
		this.pendingDeviceList = pendingDeviceList;
	}
}
