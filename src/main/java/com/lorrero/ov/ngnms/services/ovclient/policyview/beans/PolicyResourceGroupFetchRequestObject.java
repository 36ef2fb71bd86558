/*
 * A request type with no fields of its own; all it carries comes from AbstractRequestObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the policy resource groups.
 */
public class PolicyResourceGroupFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PolicyResourceGroupFetchRequestObject() {
	}
}
