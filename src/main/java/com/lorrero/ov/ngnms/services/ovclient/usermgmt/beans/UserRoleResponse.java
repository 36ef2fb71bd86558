/*
 * Response carrying a result string, another response string and a role description, all plain
 * properties that start null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class UserRoleResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * No set of allowed values is defined here, so any string is accepted.
	 */
	private String result;
	private String ovResponseObject;
	private UserRoleGetVO userRole;

	public UserRoleResponse()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public UserRoleResponse(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getOvResponseObject()
	{
		return ovResponseObject;
	}

	public void setOvResponseObject(String ovResponseObject)
	{
		this.ovResponseObject = ovResponseObject;
	}

	public UserRoleGetVO getUserRole()
	{
		return userRole;
	}

	public void setUserRole(UserRoleGetVO userRole)
	{
		this.userRole = userRole;
	}

}
