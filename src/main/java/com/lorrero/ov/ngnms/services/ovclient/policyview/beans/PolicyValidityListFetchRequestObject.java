/*
 * Adds no fields to AbstractRequestObject, so the class itself marks the request and any data
 * comes from the base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the validity periods.
 */
public class PolicyValidityListFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PolicyValidityListFetchRequestObject() {
	}
}
