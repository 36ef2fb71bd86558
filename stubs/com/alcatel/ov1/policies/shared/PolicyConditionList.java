/* Stand-in for the OmniVista server client API: PolicyConditionList, a list of PolicyCondition objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyConditionList extends ArrayList<PolicyCondition> {

	private static final long serialVersionUID = 1L;

	/** The entry at the index, or null when there is none. */
	public PolicyCondition getPolicyCondition(int index) {
		return index >= 0 && index < size() ? get(index) : null;
	}
}
