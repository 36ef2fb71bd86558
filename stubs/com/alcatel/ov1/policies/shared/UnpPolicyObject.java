/* Stand-in for the OmniVista server client API: UnpPolicyObject, one policy of a user network profile policy list. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class UnpPolicyObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public UnpPolicyObject() {
	}

	public UnpPolicyObject(String name, String condition, String validityPeriod, String action, Integer precedence) {
		put("Name", name);
		put("Condition", condition);
		put("Validity Period", validityPeriod);
		put("Action", action);
		put("Policy Rule Precedence", precedence);
	}

	private void put(String attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(attr, e);
		}
	}
}
