/*
 * Carries policy conditions and device IP addresses for one validation request as two independent
 * lists. Both start as empty ArrayLists, and the getters return the stored lists for in-place
 * edits. The setters replace them by reference, null included. Nothing links an entry of one list
 * to a position in the other.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to validate policy conditions against the given devices.
 */
public class PolicyConditionValidateRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private List<PolicyConditionBean> conditions = new ArrayList<PolicyConditionBean>();
	private List<String> deviceIpAddresses = new ArrayList<String>();

	public PolicyConditionValidateRequestObject() {
	}

	public List<PolicyConditionBean> getConditions() {
		return conditions;
	}

	public void setConditions(List<PolicyConditionBean> conditions) {
		this.conditions = conditions;
	}

	public List<String> getDeviceIpAddresses() {
		return deviceIpAddresses;
	}

	public void setDeviceIpAddresses(List<String> deviceIpAddresses) {
		this.deviceIpAddresses = deviceIpAddresses;
	}
}
