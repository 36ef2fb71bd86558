/*
 * Answer to a VMM license fetch, carrying one VmmLicenseBean that stays null until setLicense is
 * called.
 */
package com.lorrero.ov.ngnms.services.ovclient.license;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.beans.VmmLicenseBean;

public class VmmLicenseFetchResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private VmmLicenseBean license;

	public VmmLicenseFetchResponseObject()
	{
	}

	/**
	 * Sets only the request id; the session key stays null.
	 */
	public VmmLicenseFetchResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public VmmLicenseBean getLicense()
	{
		return license;
	}

	public void setLicense(VmmLicenseBean license)
	{
		this.license = license;
	}

}
