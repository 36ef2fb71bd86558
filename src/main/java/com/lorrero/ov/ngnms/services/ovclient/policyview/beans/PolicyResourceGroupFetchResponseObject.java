/*
 * Returns the fetched policy resource groups as PolicyResourceGroupBean entries on top of the
 * shared response fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the policy resource groups.
 */
public class PolicyResourceGroupFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no initializer, so it is null until setResourceGroups runs; the setter stores the given
	 * list without copying it.
	 */
	private List<PolicyResourceGroupBean> resourceGroups;

	public PolicyResourceGroupFetchResponseObject() {
	}

	public PolicyResourceGroupFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyResourceGroupBean> getResourceGroups() {
		return resourceGroups;
	}

	public void setResourceGroups(List<PolicyResourceGroupBean> resourceGroups) {
		this.resourceGroups = resourceGroups;
	}
}
