/*
 * LDAP server entry that adds a port number, the admin name, the search base, and flags for SSL
 * and anonymous login to the common server fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class LdapAuthServerBean extends AuthenticationServerBean
{
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 until setPortNumber is called.
	 */
	private int portNumber;
	private String adminName;
	private String searchBase;
	/**
	 * Both flags default to false, so a new bean has SSL and anonymous login off.
	 */
	private boolean sslEnabled;
	private boolean useAnonLogin;

	public int getPortNumber()
	{
		return portNumber;
	}

	public void setPortNumber(int portNumber)
	{
		this.portNumber = portNumber;
	}

	public String getAdminName()
	{
		return adminName;
	}

	public void setAdminName(String adminName)
	{
		this.adminName = adminName;
	}

	public String getSearchBase()
	{
		return searchBase;
	}

	public void setSearchBase(String searchBase)
	{
		this.searchBase = searchBase;
	}

	public boolean getSslEnabled()
	{
		return sslEnabled;
	}

	public void setSslEnabled(boolean sslEnabled)
	{
		this.sslEnabled = sslEnabled;
	}

	public boolean getUseAnonLogin()
	{
		return useAnonLogin;
	}

	public void setUseAnonLogin(boolean useAnonLogin)
	{
		this.useAnonLogin = useAnonLogin;
	}

}
