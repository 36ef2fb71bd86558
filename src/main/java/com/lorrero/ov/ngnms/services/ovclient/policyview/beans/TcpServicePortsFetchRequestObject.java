/*
 * Adds no fields to AbstractRequestObject, so the class itself marks a request for TCP ports.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the TCP service ports.
 */
public class TcpServicePortsFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public TcpServicePortsFetchRequestObject() {
	}
}
