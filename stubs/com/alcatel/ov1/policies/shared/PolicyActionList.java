/* Stand-in for the OmniVista server client API: PolicyActionList, a list of PolicyAction objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyActionList extends ArrayList<PolicyAction> {

	private static final long serialVersionUID = 1L;

	/** The entry at the index, or null when there is none. */
	public PolicyAction getPolicyAction(int index) {
		return index >= 0 && index < size() ? get(index) : null;
	}

	/** The action of the given name, or null. */
	public PolicyAction getPolicyAction(String name) {
		for (PolicyAction action : this) {
			if (name != null && name.equals(action.getName())) {
				return action;
			}
		}
		return null;
	}
}
