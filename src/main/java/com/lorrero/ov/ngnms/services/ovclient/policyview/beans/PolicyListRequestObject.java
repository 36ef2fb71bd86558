/*
 * Carries the policy lists to create, edit or delete, plus a flag to skip the in-use check, on top
 * of AbstractRequestObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete policy lists.
 */
public class PolicyListRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null, so callers can add to getPolicyListCollection directly.
	 */
	private List<PolicyListBean> policyListCollection = new ArrayList<PolicyListBean>();
	/**
	 * Defaults to false when never set.
	 */
	private boolean skipInUseCheck;

	public PolicyListRequestObject() {
	}

	public List<PolicyListBean> getPolicyListCollection() {
		return policyListCollection;
	}

	public void setPolicyListCollection(List<PolicyListBean> policyListCollection) {
		this.policyListCollection = policyListCollection;
	}

	public boolean isSkipInUseCheck() {
		return skipInUseCheck;
	}

	public void setSkipInUseCheck(boolean skipInUseCheck) {
		this.skipInUseCheck = skipInUseCheck;
	}
}
