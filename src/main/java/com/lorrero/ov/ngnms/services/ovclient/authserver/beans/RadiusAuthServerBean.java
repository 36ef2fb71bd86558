/*
 * RADIUS server entry that adds separate authentication and accounting ports to the common server
 * fields; both are ints and stay 0 until set.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class RadiusAuthServerBean extends AuthenticationServerBean
{
	private static final long serialVersionUID = 1L;

	private int authPort;
	private int accountPort;

	public int getAuthPort()
	{
		return authPort;
	}

	public void setAuthPort(int authPort)
	{
		this.authPort = authPort;
	}

	public int getAccountPort()
	{
		return accountPort;
	}

	public void setAccountPort(int accountPort)
	{
		this.accountPort = accountPort;
	}

}
