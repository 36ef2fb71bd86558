/* Stand-in for the OmniVista server client API: PolicyRuleList, a list of PolicyRule objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyRuleList extends ArrayList<PolicyRule> {

	private static final long serialVersionUID = 1L;

	public PolicyRule getPolicyRule(int index) {
		return get(index);
	}

	/** The rule of the given name, or null. */
	public PolicyRule get(String name) {
		for (PolicyRule rule : this) {
			if (name != null && name.equals(rule.getName())) {
				return rule;
			}
		}
		return null;
	}
}
