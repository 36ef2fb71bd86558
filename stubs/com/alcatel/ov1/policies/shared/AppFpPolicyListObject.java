/* Stand-in for the OmniVista server client API: AppFpPolicyListObject, an application fingerprinting policy list (its policies in "Policies"). */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class AppFpPolicyListObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public AppFpPolicyListObject() {
	}

	public AppFpPolicyListObject(String name, AppFpPolicyCollection policies) {
		put("Name", name);
		put("Policies", policies);
	}

	public String getPolicyListName() {
		return getValueAsString("Name");
	}

	private void put(String attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(attr, e);
		}
	}

	/** The same row when it names the same policy list (the server's key for the row). */
	@Override
	public boolean equals(Object other) {
		return other instanceof AppFpPolicyListObject && java.util.Objects.equals(getValue("Name"), ((AppFpPolicyListObject) other).getValue("Name"));
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(getValue("Name"));
	}
}
