/*
 * Request holding a list of role names, exposed by a getter only; the field starts null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class UserRoleDeleteRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<String> roleNameList;

	public List<String> getRoleNameList()
	{
		return roleNameList;
	}

}
