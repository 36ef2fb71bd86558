/*
 * Holds one SNMP variable of a trap template as three plain strings: a name, a display name and a
 * description. Each has a getter and setter, and TrapDetailsBean keeps these beans in its variable
 * list.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class SnmpVariableBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String displayName;
	private String description;

	/**
	 * The no-arg constructor leaves all three fields null until the setters run.
	 */
	public SnmpVariableBean()
	{
	}

	public SnmpVariableBean(String name, String displayName, String description)
	{
		this.name = name;
		this.displayName = displayName;
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

}
