/*
 * Answer to a device count request: four int counts, for existing, VM, third-party and aos
 * devices, next to the base response fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.discovery;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class DeviceCountFetchResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each count is 0 until its setter is called, so an unset count reads the same as a count of
	 * none.
	 */
	private int existingDeviceCount;
	private int vmDeviceCount;
	private int thirdPartyDeviceCount;
	private int aosDeviceCount;

	public DeviceCountFetchResponseObject()
	{
	}

	/**
	 * Takes only the request id; the session key stays null unless setSessionKey is called.
	 */
	public DeviceCountFetchResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public int getExistingDeviceCount()
	{
		return existingDeviceCount;
	}

	public void setExistingDeviceCount(int existingDeviceCount)
	{
		this.existingDeviceCount = existingDeviceCount;
	}

	public int getVmDeviceCount()
	{
		return vmDeviceCount;
	}

	public void setVmDeviceCount(int vmDeviceCount)
	{
		this.vmDeviceCount = vmDeviceCount;
	}

	public int getThirdPartyDeviceCount()
	{
		return thirdPartyDeviceCount;
	}

	public void setThirdPartyDeviceCount(int thirdPartyDeviceCount)
	{
		this.thirdPartyDeviceCount = thirdPartyDeviceCount;
	}

	public int getAosDeviceCount()
	{
		return aosDeviceCount;
	}

	public void setAosDeviceCount(int aosDeviceCount)
	{
		this.aosDeviceCount = aosDeviceCount;
	}

}
