/* Stand-in for the OmniVista server client API: PolicyServicePortList, a list of PolicyServicePort objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyServicePortList extends ArrayList<PolicyServicePort> {

	private static final long serialVersionUID = 1L;

	public PolicyServicePort getPolicyServicePort(int index) {
		return get(index);
	}
}
