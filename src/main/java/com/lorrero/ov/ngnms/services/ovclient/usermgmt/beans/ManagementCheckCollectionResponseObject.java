/*
 * Response with a single exists flag; it is false until set, so a response never filled in reports
 * false.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class ManagementCheckCollectionResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean exists;

	public ManagementCheckCollectionResponseObject()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public ManagementCheckCollectionResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public boolean getExists()
	{
		return exists;
	}

	public void setExists(boolean exists)
	{
		this.exists = exists;
	}

}
