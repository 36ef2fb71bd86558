/*
 * Serializable description of a core license. It holds the license string, version, expiry and
 * type as text, the maximum device count both as an int and as a string, and the number of devices
 * already present.
 */
package com.lorrero.ov.ngnms.services.ovclient.license.beans;

import java.io.Serializable;

public class CoreLicenseBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String licenseString;
	private String licenseVersion;
	/**
	 * Kept as text, not a date type, so no parsing or format check happens here.
	 */
	private String expiryDate;
	private String licenseType;
	/**
	 * The int limit and its string form are separate fields; each setter changes only its own, and
	 * an unset int reads 0.
	 */
	private int maxDeviceCount;
	private String maxDeviceCountString;
	/**
	 * Defaults to 0 until setExistingDeviceCount is called.
	 */
	private int existingDeviceCount;

	public String getLicenseString()
	{
		return licenseString;
	}

	public void setLicenseString(String licenseString)
	{
		this.licenseString = licenseString;
	}

	public String getLicenseVersion()
	{
		return licenseVersion;
	}

	public void setLicenseVersion(String licenseVersion)
	{
		this.licenseVersion = licenseVersion;
	}

	public String getExpiryDate()
	{
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate)
	{
		this.expiryDate = expiryDate;
	}

	public String getLicenseType()
	{
		return licenseType;
	}

	public void setLicenseType(String licenseType)
	{
		this.licenseType = licenseType;
	}

	public int getMaxDeviceCount()
	{
		return maxDeviceCount;
	}

	public void setMaxDeviceCount(int maxDeviceCount)
	{
		this.maxDeviceCount = maxDeviceCount;
	}

	public String getMaxDeviceCountString()
	{
		return maxDeviceCountString;
	}

	public void setMaxDeviceCountString(String maxDeviceCountString)
	{
		this.maxDeviceCountString = maxDeviceCountString;
	}

	public int getExistingDeviceCount()
	{
		return existingDeviceCount;
	}

	public void setExistingDeviceCount(int existingDeviceCount)
	{
		this.existingDeviceCount = existingDeviceCount;
	}

}
