/*
 * Auth server operation request carrying one TacacsAuthServerBean, with the server type and base
 * request fields inherited.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class TacacsAuthServerOpRequestObject extends AuthServerOpRequestObject
{
	private static final long serialVersionUID = 1L;

	private TacacsAuthServerBean tacacsAuthServer;

	public TacacsAuthServerBean getTacacsAuthServer()
	{
		return tacacsAuthServer;
	}

}
