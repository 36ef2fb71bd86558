/*
 * Pairs a policy name with the rule applied to a device. The rule in turn holds the condition it
 * matches on.
 */
package com.lorrero.ov.ngnms.domain.model.policyview;

/**
 * A policy applied to a device.
 */
public class PolicyDevice {

	private String policyName;
	private PolicyRule policyRule;

	public PolicyDevice() {
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public PolicyRule getPolicyRule() {
		return policyRule;
	}

	public void setPolicyRule(PolicyRule policyRule) {
		this.policyRule = policyRule;
	}
}
