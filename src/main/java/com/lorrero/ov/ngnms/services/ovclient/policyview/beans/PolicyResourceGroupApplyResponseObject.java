/*
 * Adds no fields to AbstractResponseObject; the constructor taking a string passes it up as the
 * request id, and the other passes nothing.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer to a policy resource group create/edit/delete request.
 */
public class PolicyResourceGroupApplyResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	public PolicyResourceGroupApplyResponseObject() {
	}

	public PolicyResourceGroupApplyResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}
}
