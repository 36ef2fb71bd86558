/*
 * Adds no fields to AbstractRequestObject, so the class itself marks a request for UDP ports.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the UDP service ports.
 */
public class UdpServicePortsFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public UdpServicePortsFetchRequestObject() {
	}
}
