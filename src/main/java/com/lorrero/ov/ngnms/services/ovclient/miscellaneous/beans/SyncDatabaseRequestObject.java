package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to reload the discovery items from the OV server.
 */
public class SyncDatabaseRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public SyncDatabaseRequestObject() {
	}
}
