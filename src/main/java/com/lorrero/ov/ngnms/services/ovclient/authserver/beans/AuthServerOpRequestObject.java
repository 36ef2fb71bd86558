/*
 * Base request for authentication server operations; serverType holds the kind of server as text,
 * and subclasses add the matching server bean.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class AuthServerOpRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String serverType;

	public String getServerType()
	{
		return serverType;
	}

}
