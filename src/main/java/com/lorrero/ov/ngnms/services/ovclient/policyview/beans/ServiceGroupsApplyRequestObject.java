/*
 * Carries the PolicyServiceGroupBean items to be created, edited or deleted, on top of the
 * AbstractRequestObject state.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete service groups.
 */
public class ServiceGroupsApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so that callers can add groups through the getter; setPolicyServiceGroupList
	 * replaces the list.
	 */
	private List<PolicyServiceGroupBean> policyServiceGroupList = new ArrayList<PolicyServiceGroupBean>();

	public ServiceGroupsApplyRequestObject() {
	}

	public List<PolicyServiceGroupBean> getPolicyServiceGroupList() {
		return policyServiceGroupList;
	}

	public void setPolicyServiceGroupList(List<PolicyServiceGroupBean> policyServiceGroupList) {
		this.policyServiceGroupList = policyServiceGroupList;
	}
}
