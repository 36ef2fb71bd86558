/*
 * Request naming a user, the user's groups and two flags, each read through a getter only with no
 * setters here.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class OVFeatureListForUserRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String userName;
	private List<String> userGroups;
	/**
	 * Both flags are false unless assigned; the string and list start null.
	 */
	private boolean externalAuthentication;
	private boolean requestFromServer;

	public String getUserName()
	{
		return userName;
	}

	public List<String> getUserGroups()
	{
		return userGroups;
	}

	public boolean isExternalAuthentication()
	{
		return externalAuthentication;
	}

	public boolean isRequestFromServer()
	{
		return requestFromServer;
	}

}
