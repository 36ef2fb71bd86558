/*
 * Extends AbstractRequestObject with one flag and a constructor taking request id and session key.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the expert policy rules and the roles pending notification.
 */
public class ExpertPolicyFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * False unless set through setFetchAllroles.
	 */
	private boolean fetchAllroles;

	public ExpertPolicyFetchRequestObject() {
	}

	/**
	 * Forwards the request id and session key to the AbstractRequestObject constructor. The no-arg
	 * constructor passes neither.
	 */
	public ExpertPolicyFetchRequestObject(String uniqueRequestId, String sessionKey) {
		super(uniqueRequestId, sessionKey);
	}

	public boolean isFetchAllroles() {
		return fetchAllroles;
	}

	public void setFetchAllroles(boolean fetchAllroles) {
		this.fetchAllroles = fetchAllroles;
	}
}
