/*
 * Returns a single count of new alarms, which is 0 until set.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class NewNotificationsCountResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private int newAlarmsCount;

	public NewNotificationsCountResponseObject()
	{
	}

	/**
	 * Unlike the other response constructors here, this one also takes a session key and forwards
	 * both values to the parent constructor.
	 */
	public NewNotificationsCountResponseObject(String uniqueRequestId, String sessionKey)
	{
		super(uniqueRequestId, sessionKey);
	}

	public int getNewAlarmsCount()
	{
		return newAlarmsCount;
	}

	public void setNewAlarmsCount(int newAlarmsCount)
	{
		this.newAlarmsCount = newAlarmsCount;
	}

}
