/*
 * Response carrying a list of user records, null until set; the setter keeps the given list as is.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.List;

public class ManagementUserDbFetchResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<ManagementUserBean> usersList;

	public ManagementUserDbFetchResponseObject()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public ManagementUserDbFetchResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<ManagementUserBean> getUsersList()
	{
		return usersList;
	}

	public void setUsersList(List<ManagementUserBean> usersList)
	{
		this.usersList = usersList;
	}

}
