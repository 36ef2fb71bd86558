/* Stand-in for the OmniVista server client API: PolicyUserNetworkProfileList, a user network profile policy list kept in memory. */
package com.alcatel.ov1.policies.shared;

public class PolicyUserNetworkProfileList implements IPolicyObject {

	private static final long serialVersionUID = 1L;

	private String policyListName;
	private PolicyRuleList policyRuleList;

	public PolicyUserNetworkProfileList() {
	}

	public String getName() {
		return policyListName;
	}

	public String getPolicyListName() {
		return policyListName;
	}

	public void setPolicyListName(String policyListName) {
		this.policyListName = policyListName;
	}

	public PolicyRuleList getPolicyRuleList() {
		return policyRuleList;
	}

	public void setPolicyRuleList(PolicyRuleList policyRuleList) {
		this.policyRuleList = policyRuleList;
	}
}
