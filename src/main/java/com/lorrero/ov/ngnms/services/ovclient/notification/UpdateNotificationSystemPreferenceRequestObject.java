/*
 * Request wrapping one NotificationSystemPreferenceBean that holds the new system preferences. It
 * exposes only a getter, which returns the same bean object, or null when none was given.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationSystemPreferenceBean;

public class UpdateNotificationSystemPreferenceRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private NotificationSystemPreferenceBean systemPreference;

	public NotificationSystemPreferenceBean getSystemPreference()
	{
		return systemPreference;
	}

}
