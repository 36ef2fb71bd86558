/*
 * Auth server operation request carrying one LdapAuthServerBean, with the server type and base
 * request fields inherited.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class LdapAuthServerOpRequestObject extends AuthServerOpRequestObject
{
	private static final long serialVersionUID = 1L;

	private LdapAuthServerBean ldapAuthServer;

	public LdapAuthServerBean getLdapAuthServer()
	{
		return ldapAuthServer;
	}

}
