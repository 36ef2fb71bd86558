/*
 * Request with no fields of its own; its two-argument constructor passes the request id and
 * session key straight to the parent.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class ManagementUserFetchRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	public ManagementUserFetchRequestObject()
	{
	}

	public ManagementUserFetchRequestObject(String uniqueRequestId, String sessionKey)
	{
		super(uniqueRequestId, sessionKey);
	}
}
