package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the amount of retained locator data (fetch) or to purge it (delete).
 */
public class LocatorDataRetentionRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public LocatorDataRetentionRequestObject() {
	}
}
