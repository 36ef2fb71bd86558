/*
 * Carries the PolicyResourceGroupBean entries to create, edit or delete in one request.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete policy resource groups.
 */
public class PolicyResourceGroupApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so a request built with the no-argument constructor holds no groups
	 * until some are added or set.
	 */
	private List<PolicyResourceGroupBean> resourceGroupList = new ArrayList<PolicyResourceGroupBean>();

	public PolicyResourceGroupApplyRequestObject() {
	}

	public List<PolicyResourceGroupBean> getResourceGroupList() {
		return resourceGroupList;
	}

	public void setResourceGroupList(List<PolicyResourceGroupBean> resourceGroupList) {
		this.resourceGroupList = resourceGroupList;
	}
}
