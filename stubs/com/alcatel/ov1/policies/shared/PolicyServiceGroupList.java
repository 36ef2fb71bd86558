/* Stand-in for the OmniVista server client API: PolicyServiceGroupList, a list of PolicyServiceGroup objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyServiceGroupList extends ArrayList<PolicyServiceGroup> {

	private static final long serialVersionUID = 1L;

	public PolicyServiceGroup getPolicyServiceGroup(int index) {
		return get(index);
	}
}
