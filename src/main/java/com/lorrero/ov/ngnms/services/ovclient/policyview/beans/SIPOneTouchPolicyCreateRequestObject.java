package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to create the one-touch SIP policy rules.
 */
public class SIPOneTouchPolicyCreateRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public SIPOneTouchPolicyCreateRequestObject() {
	}
}
