/*
 * Serializable description of one device: naming and address text, status, version, trap text, and
 * several boolean flags for device family and support. Every field is set and read through a plain
 * getter/setter pair with no checks or conversion. The string fields default to null and the
 * boolean flags to false.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class DeviceBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String deviceDNS;
	private String chassisName;
	private String ipAddress;
	private String location;
	private String macAddress;
	private String status;
	/**
	 * A single String, not a list; any structure inside it is up to whoever fills it.
	 */
	private String traps;
	private String version;
	private String seenBy;
	private String runningFrom;
	private boolean aruba;
	/**
	 * Defaults to false, so a device reads as unsupported until setSupported(true) is called.
	 */
	private boolean supported;
	/**
	 * The boolean getters are named getX rather than isX, so JavaBeans tools see properties such
	 * as "is7xDevice" and "is62XXDevice" with the "is" kept in the name. Renaming a getter renames
	 * the property.
	 */
	private boolean is7xDevice;
	private boolean is62XXDevice;
	private boolean bopDevice;
	/**
	 * Free text kept apart from the family flags above; nothing here keeps the two in agreement.
	 */
	private String type;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDeviceDNS()
	{
		return deviceDNS;
	}

	public void setDeviceDNS(String deviceDNS)
	{
		this.deviceDNS = deviceDNS;
	}

	public String getChassisName()
	{
		return chassisName;
	}

	public void setChassisName(String chassisName)
	{
		this.chassisName = chassisName;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getMacAddress()
	{
		return macAddress;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getTraps()
	{
		return traps;
	}

	public void setTraps(String traps)
	{
		this.traps = traps;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getSeenBy()
	{
		return seenBy;
	}

	public void setSeenBy(String seenBy)
	{
		this.seenBy = seenBy;
	}

	public String getRunningFrom()
	{
		return runningFrom;
	}

	public void setRunningFrom(String runningFrom)
	{
		this.runningFrom = runningFrom;
	}

	public boolean getAruba()
	{
		return aruba;
	}

	public void setAruba(boolean aruba)
	{
		this.aruba = aruba;
	}

	public boolean getSupported()
	{
		return supported;
	}

	public void setSupported(boolean supported)
	{
		this.supported = supported;
	}

	public boolean getIs7xDevice()
	{
		return is7xDevice;
	}

	public void setIs7xDevice(boolean is7xDevice)
	{
		this.is7xDevice = is7xDevice;
	}

	public boolean getIs62XXDevice()
	{
		return is62XXDevice;
	}

	public void setIs62XXDevice(boolean is62XXDevice)
	{
		this.is62XXDevice = is62XXDevice;
	}

	public boolean getBopDevice()
	{
		return bopDevice;
	}

	public void setBopDevice(boolean bopDevice)
	{
		this.bopDevice = bopDevice;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

}
