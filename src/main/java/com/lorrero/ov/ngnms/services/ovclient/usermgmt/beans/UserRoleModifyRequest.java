/*
 * Request pairing a role name with a full role description, both read through getters only and
 * starting null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class UserRoleModifyRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String name;
	private UserRoleGetVO userRoleVO;

	public String getName()
	{
		return name;
	}

	public UserRoleGetVO getUserRoleVO()
	{
		return userRoleVO;
	}

}
