/*
 * Request holding a login and password, each read through a getter only; both fields start null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class ManagementUserCredentialRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String login;
	private String passwd;

	public String getLogin()
	{
		return login;
	}

	public String getPasswd()
	{
		return passwd;
	}

}
