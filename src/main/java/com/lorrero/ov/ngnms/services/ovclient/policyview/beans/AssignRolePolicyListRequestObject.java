/*
 * Extends AbstractRequestObject with the PolicyListRoleBean entries to apply.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to assign policy lists to, or remove them from, device roles.
 */
public class AssignRolePolicyListRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so entries can be added without a null check. The setter
	 * replaces the list itself, and a null passed in stays null.
	 */
	private List<PolicyListRoleBean> policyListRoleCollection = new ArrayList<PolicyListRoleBean>();

	public AssignRolePolicyListRequestObject() {
	}

	public List<PolicyListRoleBean> getPolicyListRoleCollection() {
		return policyListRoleCollection;
	}

	public void setPolicyListRoleCollection(List<PolicyListRoleBean> policyListRoleCollection) {
		this.policyListRoleCollection = policyListRoleCollection;
	}
}
