/*
 * Serializable record shaped like ConfiguredTrapsBean, except that its target is a list of
 * apGroups instead of one IP address string. It also carries a name, protocol, state text and the
 * set of configured trap names. Both collections are stored as the caller's objects, and
 * duplicates collapse only in the trap-name Set, not in apGroups.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class HANConfiguredTrapsBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private List<String> apGroups;
	private String protocol;
	private String state;
	private Set<String> configuredTraps;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public List<String> getApGroups()
	{
		return apGroups;
	}

	public void setApGroups(List<String> apGroups)
	{
		this.apGroups = apGroups;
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
