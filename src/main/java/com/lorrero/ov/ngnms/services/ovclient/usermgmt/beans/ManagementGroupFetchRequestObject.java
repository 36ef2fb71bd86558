/*
 * Request with no fields of its own beyond the base request.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class ManagementGroupFetchRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	public ManagementGroupFetchRequestObject()
	{
	}

	/**
	 * Passes request id and session key straight to the base request.
	 */
	public ManagementGroupFetchRequestObject(String uniqueRequestId, String sessionKey)
	{
		super(uniqueRequestId, sessionKey);
	}
}
