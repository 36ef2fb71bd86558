/*
 * Request describing who asks for the role list, exposed through getters only with no setters
 * here.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class UserRoleListRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * Flags are false and the name and group list null unless assigned.
	 */
	private boolean admin;
	private boolean externalAuthentication;
	private String invokingUserName;
	private List<String> userGroups;

	public boolean isAdmin()
	{
		return admin;
	}

	public boolean isExternalAuthentication()
	{
		return externalAuthentication;
	}

	public String getInvokingUserName()
	{
		return invokingUserName;
	}

	public List<String> getUserGroups()
	{
		return userGroups;
	}

}
