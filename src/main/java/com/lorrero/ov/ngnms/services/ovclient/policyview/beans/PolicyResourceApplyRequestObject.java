/*
 * Carries the PolicyResourceBean entries to create, edit or delete in one request.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete policy resources.
 */
public class PolicyResourceApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty; setResourceList swaps in the caller's list itself, so passing null makes
	 * getResourceList return null.
	 */
	private List<PolicyResourceBean> resourceList = new ArrayList<PolicyResourceBean>();

	public PolicyResourceApplyRequestObject() {
	}

	public List<PolicyResourceBean> getResourceList() {
		return resourceList;
	}

	public void setResourceList(List<PolicyResourceBean> resourceList) {
		this.resourceList = resourceList;
	}
}
