package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the state of the switch notification.
 */
public class PolicyNotifyStatusRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PolicyNotifyStatusRequestObject() {
	}
}
