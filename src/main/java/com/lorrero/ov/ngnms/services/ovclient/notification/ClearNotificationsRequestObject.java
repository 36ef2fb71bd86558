/*
 * Signals a clear of notifications and adds no fields to AbstractRequestObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class ClearNotificationsRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;
}
