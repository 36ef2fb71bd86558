/*
 * Describes one trap definition: id, name, OID, generic and specific ids, severity text, synopsis
 * and description. It also holds a TrapDetailsBean template and a definition flag, each with a
 * plain getter and setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class TrapDefinitionBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The int fields start at 0, so an unset id, genericId or specificId reads as 0 and cannot be
	 * told apart from a real 0.
	 */
	private int id;
	private String name;
	private String oid;
	private int genericId;
	private int specificId;
	/**
	 * Severity is free text. TrapSeverity.getTrapSeverity(String) matches it by name, ignoring
	 * case, and returns null for text it does not know.
	 */
	private String severity;
	private String synopsis;
	private String description;
	/**
	 * The setter stores the reference it is given, so later changes to that template show through
	 * this bean.
	 */
	private TrapDetailsBean trapTemplate;
	/**
	 * Read through getDefinition, not isDefinition; false until set.
	 */
	private boolean definition;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOid()
	{
		return oid;
	}

	public void setOid(String oid)
	{
		this.oid = oid;
	}

	public int getGenericId()
	{
		return genericId;
	}

	public void setGenericId(int genericId)
	{
		this.genericId = genericId;
	}

	public int getSpecificId()
	{
		return specificId;
	}

	public void setSpecificId(int specificId)
	{
		this.specificId = specificId;
	}

	public String getSeverity()
	{
		return severity;
	}

	public void setSeverity(String severity)
	{
		this.severity = severity;
	}

	public String getSynopsis()
	{
		return synopsis;
	}

	public void setSynopsis(String synopsis)
	{
		this.synopsis = synopsis;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public TrapDetailsBean getTrapTemplate()
	{
		return trapTemplate;
	}

	public void setTrapTemplate(TrapDetailsBean trapTemplate)
	{
		this.trapTemplate = trapTemplate;
	}

	public boolean getDefinition()
	{
		return definition;
	}

	public void setDefinition(boolean definition)
	{
		this.definition = definition;
	}

}
