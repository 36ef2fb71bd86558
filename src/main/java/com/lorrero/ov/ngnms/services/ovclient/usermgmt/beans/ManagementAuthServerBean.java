/*
 * Serializable holder of a server name that has a getter but no setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import java.io.Serializable;

public class ManagementAuthServerBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String serverName;

	public String getServerName()
	{
		return serverName;
	}

}
