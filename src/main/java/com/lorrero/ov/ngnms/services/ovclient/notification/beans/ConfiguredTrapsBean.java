/*
 * Serializable record of one configured trap target: name, IP address string, protocol, state text
 * and the set of trap names configured on it. The trap names sit in a Set, so duplicates collapse.
 * Protocol and state are free text that this class neither checks nor restricts.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.Set;

public class ConfiguredTrapsBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String ipAddressString;
	private String protocol;
	private String state;
	/**
	 * Stored as the caller's set object, not a copy.
	 */
	private Set<String> configuredTraps;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getIpAddressString()
	{
		return ipAddressString;
	}

	public void setIpAddressString(String ipAddressString)
	{
		this.ipAddressString = ipAddressString;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public Set<String> getConfiguredTraps()
	{
		return configuredTraps;
	}

	public void setConfiguredTraps(Set<String> configuredTraps)
	{
		this.configuredTraps = configuredTraps;
	}

}
