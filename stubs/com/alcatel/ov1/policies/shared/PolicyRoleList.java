/* Stand-in for the OmniVista server client API: PolicyRoleList, a list of PolicyRole objects. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.services.shared.IOvPolSvcObj;

import java.util.ArrayList;
import java.util.List;

public class PolicyRoleList extends ArrayList<PolicyRole> {

	private static final long serialVersionUID = 1L;

	public PolicyRole getPolicyRole(int index) {
		return get(index);
	}

	/** Adds a role read from the policy store. */
	public boolean add(IOvPolSvcObj role) {
		return add((PolicyRole) role);
	}

	/** The roles of the devices with the given addresses. */
	public PolicyRoleList getRulesWithIpAddress(List<String> ipAddresses) {
		PolicyRoleList result = new PolicyRoleList();
		for (PolicyRole role : this) {
			if (ipAddresses.contains(role.getIpAddress())) {
				result.add(role);
			}
		}
		return result;
	}

	public boolean containsPoName(String roleName) {
		for (PolicyRole role : this) {
			if (roleName != null && roleName.equals(role.getName())) {
				return true;
			}
		}
		return false;
	}
}
