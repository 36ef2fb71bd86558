/*
 * Adds nothing to AbstractResponseObject. The second constructor only forwards the unique request
 * id to the parent.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer to an assign-policy-lists-to-roles request.
 */
public class AssignRolePolicyListResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	public AssignRolePolicyListResponseObject() {
	}

	public AssignRolePolicyListResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}
}
