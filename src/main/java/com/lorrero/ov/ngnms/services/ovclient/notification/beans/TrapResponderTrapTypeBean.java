/*
 * Describes which traps a responder reacts to: a description, a mustMatch number, filter names,
 * and a map from strings to integers for severities. Each field has a getter and setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TrapResponderTrapTypeBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String trapTypeDescription;
	/**
	 * Integer, so it may be null; unboxing null throws NullPointerException.
	 */
	private Integer mustMatch;
	private List<String> filters;
	/**
	 * Stored and returned as given and null until set. Its keys and values are not checked against
	 * TrapSeverity here.
	 */
	private Map<String, Integer> severities;

	public String getTrapTypeDescription()
	{
		return trapTypeDescription;
	}

	public void setTrapTypeDescription(String trapTypeDescription)
	{
		this.trapTypeDescription = trapTypeDescription;
	}

	public Integer getMustMatch()
	{
		return mustMatch;
	}

	public void setMustMatch(Integer mustMatch)
	{
		this.mustMatch = mustMatch;
	}

	public List<String> getFilters()
	{
		return filters;
	}

	public void setFilters(List<String> filters)
	{
		this.filters = filters;
	}

	public Map<String, Integer> getSeverities()
	{
		return severities;
	}

	public void setSeverities(Map<String, Integer> severities)
	{
		this.severities = severities;
	}

}
