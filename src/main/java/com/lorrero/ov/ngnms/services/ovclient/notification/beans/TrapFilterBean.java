/*
 * Gives a trap filter a name and description and holds its root FilterGroupBean, with a getter and
 * setter for each field.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class TrapFilterBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/**
	 * The group reference is shared with the caller, not copied, and stays null until setGroup is
	 * called.
	 */
	private FilterGroupBean group;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public FilterGroupBean getGroup()
	{
		return group;
	}

	public void setGroup(FilterGroupBean group)
	{
		this.group = group;
	}

}
