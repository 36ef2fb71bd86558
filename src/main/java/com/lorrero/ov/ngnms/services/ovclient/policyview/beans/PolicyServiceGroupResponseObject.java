/*
 * Returns the fetched service groups as PolicyServiceGroupBean entries on top of the shared
 * response fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the service groups.
 */
public class PolicyServiceGroupResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setPolicyServiceCollection is called; the setter keeps the caller's list rather
	 * than a copy.
	 */
	private List<PolicyServiceGroupBean> policyServiceCollection;

	public PolicyServiceGroupResponseObject() {
	}

	public PolicyServiceGroupResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyServiceGroupBean> getPolicyServiceCollection() {
		return policyServiceCollection;
	}

	public void setPolicyServiceCollection(List<PolicyServiceGroupBean> policyServiceCollection) {
		this.policyServiceCollection = policyServiceCollection;
	}
}
