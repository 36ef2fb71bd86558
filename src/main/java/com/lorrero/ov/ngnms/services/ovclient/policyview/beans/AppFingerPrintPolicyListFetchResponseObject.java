/*
 * Extends AbstractResponseObject with the fetched policy lists as PolicyListBean entries.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the application fingerprinting policy lists.
 */
public class AppFingerPrintPolicyListFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. No default list is created, unlike the apply requests, which start with
	 * empty lists.
	 */
	private List<PolicyListBean> policyListCollection;

	public AppFingerPrintPolicyListFetchResponseObject() {
	}

	/**
	 * Forwards the unique request id to the AbstractResponseObject constructor.
	 */
	public AppFingerPrintPolicyListFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyListBean> getPolicyListCollection() {
		return policyListCollection;
	}

	public void setPolicyListCollection(List<PolicyListBean> policyListCollection) {
		this.policyListCollection = policyListCollection;
	}
}
