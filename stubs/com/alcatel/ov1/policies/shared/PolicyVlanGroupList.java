/* Stand-in for the OmniVista server client API: PolicyVlanGroupList, a list of PolicyVlanGroup objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyVlanGroupList extends ArrayList<PolicyVlanGroup> {

	private static final long serialVersionUID = 1L;

	public PolicyVlanGroup getPolicyVlanGroup(int index) {
		return get(index);
	}
}
