/* Stand-in for the OmniVista server client API: PolicyValidityPeriodList, a list of PolicyValidityPeriod objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyValidityPeriodList extends ArrayList<PolicyValidityPeriod> {

	private static final long serialVersionUID = 1L;

	public PolicyValidityPeriod getPolicyValidityPeriod(int index) {
		return get(index);
	}
}
