package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the ports the quarantine manager disabled.
 */
public class DisablePortObjectsFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public DisablePortObjectsFetchRequestObject() {
	}
}
