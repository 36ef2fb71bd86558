package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to notify every switch of its pending policy changes.
 */
public class PolicyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PolicyRequestObject() {
	}
}
