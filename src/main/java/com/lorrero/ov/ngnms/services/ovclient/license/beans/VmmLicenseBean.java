/*
 * Serializable description of a VMM license. It holds the license string, version, expiry and type
 * as text, two int limits (VMM count and VM server count) and the count of VMs already present.
 */
package com.lorrero.ov.ngnms.services.ovclient.license.beans;

import java.io.Serializable;

public class VmmLicenseBean implements Serializable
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
	 * Two independent limits with separate setters; either reads 0 until it is set.
	 */
	private int maxVmmCount;
	private int maxVmServerCount;
	/**
	 * Defaults to 0 until setExistingVmCount is called.
	 */
	private int existingVmCount;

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

	public int getMaxVmmCount()
	{
		return maxVmmCount;
	}

	public void setMaxVmmCount(int maxVmmCount)
	{
		this.maxVmmCount = maxVmmCount;
	}

	public int getMaxVmServerCount()
	{
		return maxVmServerCount;
	}

	public void setMaxVmServerCount(int maxVmServerCount)
	{
		this.maxVmServerCount = maxVmServerCount;
	}

	public int getExistingVmCount()
	{
		return existingVmCount;
	}

	public void setExistingVmCount(int existingVmCount)
	{
		this.existingVmCount = existingVmCount;
	}

}
