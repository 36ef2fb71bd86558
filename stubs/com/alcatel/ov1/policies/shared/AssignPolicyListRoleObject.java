/* Stand-in for the OmniVista server client API: AssignPolicyListRoleObject, the policy lists assigned to one device. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.List;

public class AssignPolicyListRoleObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public AssignPolicyListRoleObject() {
	}

	public AssignPolicyListRoleObject(String ipAddress, List<String> policyLists) {
		put("IpAddress", ipAddress);
		put("Policy Lists", policyLists);
	}

	private void put(String attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(attr, e);
		}
	}

	/** The same row when it names the same device (the server's key for the row). */
	@Override
	public boolean equals(Object other) {
		return other instanceof AssignPolicyListRoleObject && java.util.Objects.equals(getValue("IpAddress"), ((AssignPolicyListRoleObject) other).getValue("IpAddress"));
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(getValue("IpAddress"));
	}
}
