/*
 * Serializable record pairing an end station's IP and MAC address and name with the IP and name of
 * the device it was seen on. It also holds a timestamp and a vprn id.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * An IP/MAC (ARP) entry found by the locator; filled by name from the OV IpMac (see LocatorResponseConverter).
 */
public class IpMacObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Addresses are stored as strings, with no format check here.
	 */
	private String ipAddress;
	private String macAddress;
	private String endstationName;
	private String deviceIpAddress;
	private String deviceName;
	/**
	 * Date is mutable, and the getter and setter pass the same instance, so a change made to that
	 * Date through either also changes this object.
	 */
	private Date timeStamp;
	/**
	 * An int, so an unset vprn id reads 0.
	 */
	private int vprnId;

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public String getMacAddress()
	{
		return macAddress;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

	public String getEndstationName()
	{
		return endstationName;
	}

	public void setEndstationName(String endstationName)
	{
		this.endstationName = endstationName;
	}

	public String getDeviceIpAddress()
	{
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress)
	{
		this.deviceIpAddress = deviceIpAddress;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public Date getTimeStamp()
	{
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	public int getVprnId()
	{
		return vprnId;
	}

	public void setVprnId(int vprnId)
	{
		this.vprnId = vprnId;
	}

}
