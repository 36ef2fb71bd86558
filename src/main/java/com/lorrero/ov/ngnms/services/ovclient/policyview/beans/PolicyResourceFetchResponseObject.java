/*
 * Returns the fetched policy resources as PolicyResourceBean entries on top of the shared response
 * fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the policy resources.
 */
public class PolicyResourceFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setResource is called, so readers may get null as well as an empty list.
	 */
	private List<PolicyResourceBean> resource;

	public PolicyResourceFetchResponseObject() {
	}

	public PolicyResourceFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyResourceBean> getResource() {
		return resource;
	}

	public void setResource(List<PolicyResourceBean> resource) {
		this.resource = resource;
	}
}
