/*
 * Response reporting an overall success flag and a map of per-key Boolean results; both are plain
 * properties with no checks.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.Map;

public class ManagementGroupListUpdateResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean success;
	/**
	 * Boolean values are boxed, so an entry may hold null as well as true or false.
	 */
	private Map<String, Boolean> groupMap;

	public ManagementGroupListUpdateResponseObject()
	{
	}

	public ManagementGroupListUpdateResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public boolean getSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public Map<String, Boolean> getGroupMap()
	{
		return groupMap;
	}

	public void setGroupMap(Map<String, Boolean> groupMap)
	{
		this.groupMap = groupMap;
	}

}
