/* Stand-in for the OmniVista server client API: PolicyNetworkGroupList, a list of PolicyNetworkGroup objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyNetworkGroupList extends ArrayList<PolicyNetworkGroup> {

	private static final long serialVersionUID = 1L;

	public PolicyNetworkGroup getPolicyNetworkGroup(int index) {
		return get(index);
	}
}
