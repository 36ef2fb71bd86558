/*
 * Response with a single success flag; it is false until set, so a response never filled in
 * reports false.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class ManagementAuthServerCreateResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean success;

	public ManagementAuthServerCreateResponseObject()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public ManagementAuthServerCreateResponseObject(String uniqueRequestId)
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

}
