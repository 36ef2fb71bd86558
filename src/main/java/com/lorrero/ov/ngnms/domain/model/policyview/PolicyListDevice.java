package com.lorrero.ov.ngnms.domain.model.policyview;

/**
 * A policy list applied to a device.
 */
public class PolicyListDevice {

	private PolicyList policyList;

	public PolicyListDevice() {
	}

	public PolicyList getPolicyList() {
		return policyList;
	}

	public void setPolicyList(PolicyList policyList) {
		this.policyList = policyList;
	}
}
