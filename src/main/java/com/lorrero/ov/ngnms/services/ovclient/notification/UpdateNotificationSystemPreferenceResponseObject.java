/*
 * Answers a preference update with a result flag, a message and a
 * NotificationSystemPreferenceBean. The result is a primitive boolean, so it reads false until
 * setResult(true) is called; the message and the bean stay null unless set.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationSystemPreferenceBean;

public class UpdateNotificationSystemPreferenceResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean result;
	private String message;
	private NotificationSystemPreferenceBean systemPreferences;

	public UpdateNotificationSystemPreferenceResponseObject()
	{
	}

	/**
	 * Forwards the request id to the parent constructor.
	 */
	public UpdateNotificationSystemPreferenceResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public boolean getResult()
	{
		return result;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public NotificationSystemPreferenceBean getSystemPreferences()
	{
		return systemPreferences;
	}

	public void setSystemPreferences(NotificationSystemPreferenceBean systemPreferences)
	{
		this.systemPreferences = systemPreferences;
	}

}
