/*
 * Answer to a core license fetch, carrying one CoreLicenseBean that stays null until setLicense is
 * called.
 */
package com.lorrero.ov.ngnms.services.ovclient.license;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.beans.CoreLicenseBean;

public class CoreLicenseFetchResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private CoreLicenseBean license;

	public CoreLicenseFetchResponseObject()
	{
	}

	/**
	 * Sets only the request id; the session key stays null.
	 */
	public CoreLicenseFetchResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public CoreLicenseBean getLicense()
	{
		return license;
	}

	public void setLicense(CoreLicenseBean license)
	{
		this.license = license;
	}

}
