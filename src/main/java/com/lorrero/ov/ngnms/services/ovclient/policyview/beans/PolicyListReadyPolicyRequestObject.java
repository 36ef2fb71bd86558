package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the policy rules that can be put into a policy list.
 */
public class PolicyListReadyPolicyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PolicyListReadyPolicyRequestObject() {
	}
}
