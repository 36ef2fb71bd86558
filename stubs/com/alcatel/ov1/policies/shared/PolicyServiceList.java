/* Stand-in for the OmniVista server client API: PolicyServiceList, a list of PolicyService objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyServiceList extends ArrayList<PolicyService> {

	private static final long serialVersionUID = 1L;

	public PolicyService getPolicyService(int index) {
		return get(index);
	}
}
