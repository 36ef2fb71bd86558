/*
 * Returns the fetched policy lists as PolicyListBean entries on top of the shared response fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the policy lists.
 */
public class PolicyListFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no initializer, so it is null until setPolicyListCollection is called.
	 */
	private List<PolicyListBean> policyListCollection;

	public PolicyListFetchResponseObject() {
	}

	/**
	 * Passes the request id up to AbstractResponseObject, while the no-argument constructor leaves
	 * it to the superclass default constructor.
	 */
	public PolicyListFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyListBean> getPolicyListCollection() {
		return policyListCollection;
	}

	public void setPolicyListCollection(List<PolicyListBean> policyListCollection) {
		this.policyListCollection = policyListCollection;
	}
}
