/*
 * Adds no fields. The class itself and the inherited AbstractRequestObject data make up the
 * request.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the MAC groups.
 */
public class L2MacGroupsFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public L2MacGroupsFetchRequestObject() {
	}
}
