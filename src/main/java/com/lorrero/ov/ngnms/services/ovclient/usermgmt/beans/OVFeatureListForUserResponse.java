/*
 * Response gathering a user's record together with group, permission and role data plus an open
 * map of extra values. Every field is a plain property, null until set, and setters keep the
 * passed references without copying.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.List;
import java.util.Map;

public class OVFeatureListForUserResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private ManagementUserBean ovUser;
	/**
	 * Full group records here, whereas OVFeatureListForUserRequest lists groups as plain strings.
	 */
	private List<ManagementGroupBean> userGroups;
	private List<String> featurePermissions;
	private List<String> assignedUserRoles;
	/**
	 * A single role object, separate from the assignedUserRoles name list; nothing here keeps the
	 * two consistent.
	 */
	private UserRoleGetVO userRole;
	/**
	 * Values are untyped Objects, so readers must cast and handle missing keys themselves.
	 */
	private Map<String, Object> others;

	public OVFeatureListForUserResponse()
	{
	}

	public OVFeatureListForUserResponse(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public ManagementUserBean getOvUser()
	{
		return ovUser;
	}

	public void setOvUser(ManagementUserBean ovUser)
	{
		this.ovUser = ovUser;
	}

	public List<ManagementGroupBean> getUserGroups()
	{
		return userGroups;
	}

	public void setUserGroups(List<ManagementGroupBean> userGroups)
	{
		this.userGroups = userGroups;
	}

	public List<String> getFeaturePermissions()
	{
		return featurePermissions;
	}

	public void setFeaturePermissions(List<String> featurePermissions)
	{
		this.featurePermissions = featurePermissions;
	}

	public List<String> getAssignedUserRoles()
	{
		return assignedUserRoles;
	}

	public void setAssignedUserRoles(List<String> assignedUserRoles)
	{
		this.assignedUserRoles = assignedUserRoles;
	}

	public UserRoleGetVO getUserRole()
	{
		return userRole;
	}

	public void setUserRole(UserRoleGetVO userRole)
	{
		this.userRole = userRole;
	}

	public Map<String, Object> getOthers()
	{
		return others;
	}

	public void setOthers(Map<String, Object> others)
	{
		this.others = others;
	}

}
