/*
 * A request type with no fields of its own; the request id and any other shared data come from
 * AbstractRequestObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the multicast network groups.
 */
public class PolicyMulticastNetworkGroupsFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PolicyMulticastNetworkGroupsFetchRequestObject() {
	}
}
