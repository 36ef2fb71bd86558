/*
 * Response carrying a list of group records, null until set; the setter keeps the given list as
 * is.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.List;

public class ManagementGroupFetchResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<ManagementGroupBean> groupsList;

	public ManagementGroupFetchResponseObject()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public ManagementGroupFetchResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<ManagementGroupBean> getGroupsList()
	{
		return groupsList;
	}

	public void setGroupsList(List<ManagementGroupBean> groupsList)
	{
		this.groupsList = groupsList;
	}

}
