/*
 * Acknowledges a reload of the discovery items and carries no payload of its own. The second
 * constructor only forwards the request id to AbstractResponseObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer to a reload of the discovery items.
 */
public class SyncDatabaseResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	public SyncDatabaseResponseObject() {
	}

	public SyncDatabaseResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}
}
