/*
 * Request naming one role, read through a getter only; the field starts null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class UserRoleGetRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String roleName;

	public String getRoleName()
	{
		return roleName;
	}

}
