/*
 * TACACS server entry that adds a single port, 0 until set, to the common server fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

public class TacacsAuthServerBean extends AuthenticationServerBean
{
	private static final long serialVersionUID = 1L;

	private int port;

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

}
