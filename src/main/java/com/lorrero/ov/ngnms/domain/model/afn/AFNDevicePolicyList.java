package com.lorrero.ov.ngnms.domain.model.afn;

/**
 * A policy list applied to a device by AFN.
 */
public class AFNDevicePolicyList {

	private String policyListName;

	public AFNDevicePolicyList() {
	}

	public String getPolicyListName() {
		return policyListName;
	}

	public void setPolicyListName(String policyListName) {
		this.policyListName = policyListName;
	}
}
