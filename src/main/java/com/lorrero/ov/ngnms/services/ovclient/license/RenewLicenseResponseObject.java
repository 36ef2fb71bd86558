/*
 * Answer to a license renewal; it adds no fields to the base id, session, status and
 * final-response flag.
 */
package com.lorrero.ov.ngnms.services.ovclient.license;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class RenewLicenseResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	public RenewLicenseResponseObject()
	{
	}

	public RenewLicenseResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}
}
