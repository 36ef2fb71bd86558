/*
 * Request naming devices and apGroups as String arrays, plus the current user. Only getters exist,
 * and each array getter returns the stored array itself, so changes made through it alter this
 * request.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class GetTrapConfigureConfigRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String[] devices;
	private String[] apGroups;
	private String currentUser;

	public String[] getDevices()
	{
		return devices;
	}

	public String[] getApGroups()
	{
		return apGroups;
	}

	public String getCurrentUser()
	{
		return currentUser;
	}

}
