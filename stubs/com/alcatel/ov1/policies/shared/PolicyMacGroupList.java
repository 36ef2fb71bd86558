/* Stand-in for the OmniVista server client API: PolicyMacGroupList, a list of PolicyMacGroup objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyMacGroupList extends ArrayList<PolicyMacGroup> {

	private static final long serialVersionUID = 1L;

	public PolicyMacGroup getPolicyMacGroup(int index) {
		return get(index);
	}
}
