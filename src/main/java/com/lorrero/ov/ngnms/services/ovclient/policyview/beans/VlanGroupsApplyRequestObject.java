/*
 * Carries the PolicyVlanGroupBean items to be created, edited or deleted, on top of the
 * AbstractRequestObject state.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete VLAN groups.
 */
public class VlanGroupsApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so that callers can add groups through the getter; the setter replaces the
	 * list.
	 */
	private List<PolicyVlanGroupBean> policyVlanGroups = new ArrayList<PolicyVlanGroupBean>();

	public VlanGroupsApplyRequestObject() {
	}

	public List<PolicyVlanGroupBean> getPolicyVlanGroups() {
		return policyVlanGroups;
	}

	public void setPolicyVlanGroups(List<PolicyVlanGroupBean> policyVlanGroups) {
		this.policyVlanGroups = policyVlanGroups;
	}
}
