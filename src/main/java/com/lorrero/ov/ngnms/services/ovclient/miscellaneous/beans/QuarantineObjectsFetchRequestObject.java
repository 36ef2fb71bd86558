/*
 * Marks a fetch of the quarantine manager candidates. It adds no fields, so all it carries comes
 * from AbstractRequestObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the quarantine manager candidates.
 */
public class QuarantineObjectsFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public QuarantineObjectsFetchRequestObject() {
	}
}
