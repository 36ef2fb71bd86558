/*
 * Extends DeviceInfo with an IP address and uses that address as the device key.
 */
package com.lorrero.ov.ngnms.services.ovclient.portview.model;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

public class PortViewDeviceInfo extends DeviceInfo
{
	private static final long serialVersionUID = 1L;

	private String ipAddress;

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	/**
	 * Returns the IP address as the key, so it is null until setIpAddress is called.
	 */
	@Override
	public String deviceKeyValue()
	{
		return ipAddress;
	}
}
