/*
 * Adds nothing to AbstractResponseObject and, unlike the other responses here, has no constructor
 * taking a request id.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer to a notify-switches-using-policies request.
 */
public class NotifySwitchUsingPolicyResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	public NotifySwitchUsingPolicyResponseObject() {
	}
}
