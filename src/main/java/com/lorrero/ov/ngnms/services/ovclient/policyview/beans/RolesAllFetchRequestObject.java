package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the policy roles of all devices.
 */
public class RolesAllFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public RolesAllFetchRequestObject() {
	}
}
