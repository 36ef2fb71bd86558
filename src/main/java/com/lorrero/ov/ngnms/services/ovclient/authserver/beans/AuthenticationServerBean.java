/*
 * Serializable base bean for an authentication server: name, primary and backup address and host
 * name, timeout, retry count, password and VRF name, each with a plain getter and setter.
 * LdapAuthServerBean, RadiusAuthServerBean, TacacsAuthServerBean and AceAuthServerBean extend it.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

import java.io.Serializable;

/**
 * An authentication server as the OV server keeps it; its fields are copied to and from the OV object by name (see AuthServerRequestConverter).
 */
public class AuthenticationServerBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String ipAddress;
	private String hostName;
	private String backupIpAddress;
	private String backupHostName;
	/**
	 * Primitive ints default to 0, so an unset timeout or retry count reads the same as an
	 * explicit 0.
	 */
	private int timeout;
	private int retries;
	/**
	 * Held in a String and not transient, so it is part of the serialized form along with the
	 * other fields.
	 */
	private String password;
	private String vrfName;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public String getBackupIpAddress()
	{
		return backupIpAddress;
	}

	public void setBackupIpAddress(String backupIpAddress)
	{
		this.backupIpAddress = backupIpAddress;
	}

	public String getBackupHostName()
	{
		return backupHostName;
	}

	public void setBackupHostName(String backupHostName)
	{
		this.backupHostName = backupHostName;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public int getRetries()
	{
		return retries;
	}

	public void setRetries(int retries)
	{
		this.retries = retries;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getVrfName()
	{
		return vrfName;
	}

	public void setVrfName(String vrfName)
	{
		this.vrfName = vrfName;
	}

}
