/*
 * Describes one user group as plain serializable properties: identity text, user lists on both
 * sides of membership, assigned roles and boolean rights. Accessors store and return references as
 * given, with no checks or copies.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagementGroupBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/**
	 * Both user lists start null, unlike assignedRoles, so callers must check before use.
	 */
	private List<String> userMembers;
	private List<String> userNonMemebers;
	/**
	 * Starts as an empty list, but the setter can replace it with null.
	 */
	private List<String> assignedRoles = new ArrayList<String>();
	/**
	 * The four flags default to false until set.
	 */
	private boolean accountAdmin;
	private boolean networkAdmin;
	private boolean canWrite;
	private boolean canRead;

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

	public List<String> getUserMembers()
	{
		return userMembers;
	}

	public void setUserMembers(List<String> userMembers)
	{
		this.userMembers = userMembers;
	}

	public List<String> getUserNonMemebers()
	{
		return userNonMemebers;
	}

	public void setUserNonMemebers(List<String> userNonMemebers)
	{
		this.userNonMemebers = userNonMemebers;
	}

	public List<String> getAssignedRoles()
	{
		return assignedRoles;
	}

	/**
	 * Replaces the list reference; a caller still holding the old list no longer affects this
	 * group.
	 */
	public void setAssignedRoles(List<String> assignedRoles)
	{
		this.assignedRoles = assignedRoles;
	}

	public boolean isAccountAdmin()
	{
		return accountAdmin;
	}

	public void setAccountAdmin(boolean accountAdmin)
	{
		this.accountAdmin = accountAdmin;
	}

	public boolean isNetworkAdmin()
	{
		return networkAdmin;
	}

	public void setNetworkAdmin(boolean networkAdmin)
	{
		this.networkAdmin = networkAdmin;
	}

	public boolean isCanWrite()
	{
		return canWrite;
	}

	public void setCanWrite(boolean canWrite)
	{
		this.canWrite = canWrite;
	}

	public boolean isCanRead()
	{
		return canRead;
	}

	public void setCanRead(boolean canRead)
	{
		this.canRead = canRead;
	}

}
