/* Stand-in for the OmniVista server client API: AppFpPolicyObject, one policy of an application fingerprinting policy list. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class AppFpPolicyObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public AppFpPolicyObject() {
	}

	public AppFpPolicyObject(String name, String condition, String validityPeriod, String action, Integer precedence) {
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
