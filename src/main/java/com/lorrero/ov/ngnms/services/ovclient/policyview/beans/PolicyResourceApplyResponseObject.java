/*
 * Adds no fields to AbstractResponseObject; the two constructors differ only in whether a request
 * id is passed up to it.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer to a policy resource create/edit/delete request.
 */
public class PolicyResourceApplyResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	public PolicyResourceApplyResponseObject() {
	}

	public PolicyResourceApplyResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}
}
