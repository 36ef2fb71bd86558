package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the policy roles whose switches still wait for a notification.
 */
public class PendingNotificationDeviceRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	public PendingNotificationDeviceRequestObject() {
	}
}
