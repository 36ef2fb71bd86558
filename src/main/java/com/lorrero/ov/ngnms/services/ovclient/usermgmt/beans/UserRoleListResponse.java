/*
 * Response carrying a list of role descriptions, null until set; the setter keeps the given list
 * as is.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.List;

public class UserRoleListResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<UserRoleGetVO> userRoles;

	public UserRoleListResponse()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public UserRoleListResponse(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<UserRoleGetVO> getUserRoles()
	{
		return userRoles;
	}

	public void setUserRoles(List<UserRoleGetVO> userRoles)
	{
		this.userRoles = userRoles;
	}

}
