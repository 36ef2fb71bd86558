/*
 * Auth server operation request carrying one RadiusAuthServerBean, with the server type and base
 * request fields inherited.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class RadAuthServerOpRequestObject extends AuthServerOpRequestObject
{
	private static final long serialVersionUID = 1L;

	private RadiusAuthServerBean radAuthServer;

	public RadiusAuthServerBean getRadAuthServer()
	{
		return radAuthServer;
	}

}
