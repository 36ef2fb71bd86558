/*
 * Describes one user as plain serializable properties: login and name text, a password with its
 * confirmation, a description and group lists on both sides of membership. Accessors keep values
 * as given; nothing here compares the two passwords.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import java.io.Serializable;
import java.util.List;

public class ManagementUserBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String login;
	private String firstName;
	private String lastName;
	/**
	 * Stored as given with no transformation here; it travels with the object when serialized.
	 */
	private String password;
	private String confPassword;
	private String description;
	/**
	 * Both group lists start null, and the setters store the passed references without copying.
	 */
	private List<String> memberOf;
	private List<String> notMemberOf;

	public String getLogin()
	{
		return login;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getConfPassword()
	{
		return confPassword;
	}

	public void setConfPassword(String confPassword)
	{
		this.confPassword = confPassword;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public List<String> getMemberOf()
	{
		return memberOf;
	}

	public void setMemberOf(List<String> memberOf)
	{
		this.memberOf = memberOf;
	}

	public List<String> getNotMemberOf()
	{
		return notMemberOf;
	}

	public void setNotMemberOf(List<String> notMemberOf)
	{
		this.notMemberOf = notMemberOf;
	}

}
