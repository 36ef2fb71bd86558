/*
 * Describes one user role as plain serializable properties: its name and description, flags, the
 * maps it may reach, and its feature and object access entries. Accessors store and return
 * references as given, without checks or copies.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.domain.model.usermgmt.FeatureAccess;
import com.lorrero.ov.ngnms.domain.model.usermgmt.OVObjectAccessEntry;

import java.io.Serializable;
import java.util.List;

public class UserRoleGetVO implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String roleName;
	private String description;
	/**
	 * Both flags default to false until set.
	 */
	private boolean systemDefined;
	/**
	 * Held independently of accessibleMaps; nothing here keeps the flag and the list consistent.
	 */
	private boolean accessibleAllMaps;
	private List<String> accessibleMaps;
	/**
	 * Uses the domain FeatureAccess type, not this package's FeatureAccessBean; like the other
	 * lists it starts null and the setter keeps the caller's list.
	 */
	private List<FeatureAccess> featureAccessList;
	private List<OVObjectAccessEntry> objectAccessRules;

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isSystemDefined()
	{
		return systemDefined;
	}

	public void setSystemDefined(boolean systemDefined)
	{
		this.systemDefined = systemDefined;
	}

	public boolean isAccessibleAllMaps()
	{
		return accessibleAllMaps;
	}

	public void setAccessibleAllMaps(boolean accessibleAllMaps)
	{
		this.accessibleAllMaps = accessibleAllMaps;
	}

	public List<String> getAccessibleMaps()
	{
		return accessibleMaps;
	}

	public void setAccessibleMaps(List<String> accessibleMaps)
	{
		this.accessibleMaps = accessibleMaps;
	}

	public List<FeatureAccess> getFeatureAccessList()
	{
		return featureAccessList;
	}

	public void setFeatureAccessList(List<FeatureAccess> featureAccessList)
	{
		this.featureAccessList = featureAccessList;
	}

	public List<OVObjectAccessEntry> getObjectAccessRules()
	{
		return objectAccessRules;
	}

	public void setObjectAccessRules(List<OVObjectAccessEntry> objectAccessRules)
	{
		this.objectAccessRules = objectAccessRules;
	}

}
