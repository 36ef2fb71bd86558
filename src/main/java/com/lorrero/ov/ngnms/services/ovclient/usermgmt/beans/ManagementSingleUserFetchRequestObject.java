/*
 * Request naming one user login, read through a getter only; the field starts null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class ManagementSingleUserFetchRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String userLogin;

	public String getUserLogin()
	{
		return userLogin;
	}

}
