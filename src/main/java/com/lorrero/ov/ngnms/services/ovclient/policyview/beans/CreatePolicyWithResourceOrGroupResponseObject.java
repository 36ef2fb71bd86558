/*
 * Adds no fields to AbstractResponseObject. Its second constructor only forwards the unique
 * request id to the parent constructor.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer to a create-policy-for-resources request.
 */
public class CreatePolicyWithResourceOrGroupResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	public CreatePolicyWithResourceOrGroupResponseObject() {
	}

	public CreatePolicyWithResourceOrGroupResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}
}
