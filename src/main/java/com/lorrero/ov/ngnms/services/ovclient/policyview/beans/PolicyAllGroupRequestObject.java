package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for all groups: MAC, network, multicast, services and service groups.
 */
public class PolicyAllGroupRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PolicyAllGroupRequestObject() {
	}
}
