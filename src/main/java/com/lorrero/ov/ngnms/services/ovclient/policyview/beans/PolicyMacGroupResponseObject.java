/*
 * Returns the fetched MAC groups as PolicyMacGroupBean entries on top of the shared response
 * fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the MAC groups.
 */
public class PolicyMacGroupResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setPolicyMacGroups is called, so an unset result reads as null rather than an
	 * empty list.
	 */
	private List<PolicyMacGroupBean> policyMacGroups;

	public PolicyMacGroupResponseObject() {
	}

	public PolicyMacGroupResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyMacGroupBean> getPolicyMacGroups() {
		return policyMacGroups;
	}

	public void setPolicyMacGroups(List<PolicyMacGroupBean> policyMacGroups) {
		this.policyMacGroups = policyMacGroups;
	}
}
