/*
 * Auth server operation request carrying one AceAuthServerBean, with the server type and base
 * request fields inherited.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class AceAuthServerOpRequestObject extends AuthServerOpRequestObject
{
	private static final long serialVersionUID = 1L;

	private AceAuthServerBean aceAuthServer;

	public AceAuthServerBean getAceAuthServer()
	{
		return aceAuthServer;
	}

}
