/*
 * Adds no fields to AbstractRequestObject. The class itself names the fetch, and the no-arg
 * constructor is its only constructor.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the application fingerprinting policy lists.
 */
public class AppFingerPrintPolicyListFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public AppFingerPrintPolicyListFetchRequestObject() {
	}
}
