/*
 * Extends AbstractRequestObject with a list of PolicyMacGroupBean entries.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete MAC groups.
 */
public class L2MacGroupsApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so entries can be added at once. The setter replaces it and
	 * may set null.
	 */
	private List<PolicyMacGroupBean> policyMacGroups = new ArrayList<PolicyMacGroupBean>();

	public L2MacGroupsApplyRequestObject() {
	}

	public List<PolicyMacGroupBean> getPolicyMacGroups() {
		return policyMacGroups;
	}

	public void setPolicyMacGroups(List<PolicyMacGroupBean> policyMacGroups) {
		this.policyMacGroups = policyMacGroups;
	}
}
