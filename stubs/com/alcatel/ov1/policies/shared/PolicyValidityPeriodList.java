/* Stand-in for the OmniVista server client API: PolicyValidityPeriodList, a list of PolicyValidityPeriod objects. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;

public class PolicyValidityPeriodList extends ArrayList<PolicyValidityPeriod> {

	private static final long serialVersionUID = 1L;

	/** The entry at the index, or null when there is none. */
	public PolicyValidityPeriod getPolicyValidityPeriod(int index) {
		return index >= 0 && index < size() ? get(index) : null;
	}
}
