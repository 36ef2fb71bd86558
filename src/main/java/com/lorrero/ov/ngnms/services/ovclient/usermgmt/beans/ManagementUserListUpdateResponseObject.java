/*
 * Response reporting an overall success flag and a map of per-key Boolean results; both are plain
 * properties with no checks.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.Map;

public class ManagementUserListUpdateResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean success;
	/**
	 * Values are boxed Booleans, so an entry may hold null besides true or false.
	 */
	private Map<String, Boolean> userMap;

	public ManagementUserListUpdateResponseObject()
	{
	}

	public ManagementUserListUpdateResponseObject(String uniqueRequestId)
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

	public Map<String, Boolean> getUserMap()
	{
		return userMap;
	}

	public void setUserMap(Map<String, Boolean> userMap)
	{
		this.userMap = userMap;
	}

}
