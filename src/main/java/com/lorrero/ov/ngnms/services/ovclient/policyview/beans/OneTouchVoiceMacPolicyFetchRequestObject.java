/*
 * Has no fields of its own: the request type alone, plus whatever AbstractRequestObject holds,
 * makes up the fetch request.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the one-touch voice MAC policies.
 */
public class OneTouchVoiceMacPolicyFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public OneTouchVoiceMacPolicyFetchRequestObject() {
	}
}
