/*
 * Response carrying one user record, null until set, so a caller must check it before reading user
 * details.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class ManagementSingleUserFetchResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private ManagementUserBean user;

	public ManagementSingleUserFetchResponseObject()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public ManagementSingleUserFetchResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public ManagementUserBean getUser()
	{
		return user;
	}

	public void setUser(ManagementUserBean user)
	{
		this.user = user;
	}

}
