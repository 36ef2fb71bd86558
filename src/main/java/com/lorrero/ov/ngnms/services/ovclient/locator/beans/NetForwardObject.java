/*
 * Holds one end station entry as a mutable serializable bean: its addresses and name, the switch
 * and port it sits on, raw port state numbers, times, flags and text fields. Three no-argument
 * methods derive the status, duplex and classification texts from numbers already stored. They
 * must run after the matching numeric setters, because those setters never refresh the text.
 * Numeric fields are primitives and default to 0, and flags default to false. Most string fields
 * and the two Long fields stay null until set.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import java.io.Serializable;

/**
 * An end station found on a switch port by the locator. The fields not named in LocatorResponseConverter's exclusions are filled by name from the OV NetForward (see AbstractObjectConverterByReflection); the ...Str fields are display texts derived from the numeric ones; the clearpass, ssid, wlan and auth fields come from ClearPass / HAM.
 */
public class NetForwardObject implements Serializable
{
	/**
	 * A fixed serialVersionUID lets streams keep reading when fields are added or removed, but
	 * changing a field's type still breaks deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both addresses are plain strings stored as given; nothing here checks their format.
	 */
	private String ipAddress;
	private String macAddress;
	private String endstationName;
	private String switchIpAddress;
	private String switchDnsName;
	private String switchSysName;
	/**
	 * chassis, slot and port are ints, so an entry never given them reads 0 rather than null.
	 */
	private int chassis;
	private int slot;
	private int port;
	private int ifIndex;
	private int linkAggIfIndex;
	private String linkIPorMulti;
	/**
	 * vlanId is an int and vrfId a String, so an entry missing both reads 0 and null.
	 */
	private int vlanId;
	private String vrfId;
	private int isid;
	private int serviceId;
	private String unp;
	private String userName;
	private String portAlias;
	/**
	 * These are raw numbers; only portStatus and portDuplexMode feed the text methods below, and
	 * portOperationalStatus is read by neither.
	 */
	private int portSpeed;
	private int portStatus;
	private int portOperationalStatus;
	private int portDuplexMode;
	private int domain;
	private int disposition;
	/**
	 * Of domain, disposition and classificationSource, only classificationSource gets a text form
	 * here.
	 */
	private int classificationSource;
	private long timeStamp;
	private long lastUpdated;
	/**
	 * Both flags start false; wasUpdated becomes true through setUpdated or setWasUpdated(true).
	 */
	private boolean seen;
	private boolean wasUpdated;
	/**
	 * slotPortStr is supplied by callers, while portStatusStr, portDuplexModeStr and
	 * classificationSourceStr are filled by the derive methods; all are null until then.
	 */
	private String slotPortStr;
	private String portStatusStr;
	private String portDuplexModeStr;
	private String classificationSourceStr;
	private String clearpassUserName;
	private String clearpassMacVendor;
	private String clearpassDeviceCategory;
	private String clearpassDeviceFamily;
	private String clearpassDeviceName;
	private String clearpassHostName;
	private String clearpassSponsorName;
	private String clearpassVisitorName;
	private String clearpassVisitorCompany;
	/**
	 * clearpassStartsAt, clearpassValidFrom and clearpassValidTo are primitive longs defaulting to
	 * 0, whereas clearpassExpiresAt and clearpassTimeStamp are Long and can be null.
	 */
	private long clearpassStartsAt;
	private Long clearpassExpiresAt;
	private long clearpassValidFrom;
	private long clearpassValidTo;
	private String clearpassUserType;
	private String clearpassServer;
	private Long clearpassTimeStamp;
	private String ssid;
	private String wlanService;
	private String authType;
	private String authStatus;
	private String physicalLocation;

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

	public String getSwitchIpAddress()
	{
		return switchIpAddress;
	}

	public void setSwitchIpAddress(String switchIpAddress)
	{
		this.switchIpAddress = switchIpAddress;
	}

	public String getSwitchDnsName()
	{
		return switchDnsName;
	}

	public void setSwitchDnsName(String switchDnsName)
	{
		this.switchDnsName = switchDnsName;
	}

	public String getSwitchSysName()
	{
		return switchSysName;
	}

	public void setSwitchSysName(String switchSysName)
	{
		this.switchSysName = switchSysName;
	}

	public int getChassis()
	{
		return chassis;
	}

	public void setChassis(int chassis)
	{
		this.chassis = chassis;
	}

	public int getSlot()
	{
		return slot;
	}

	public void setSlot(int slot)
	{
		this.slot = slot;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public int getIfIndex()
	{
		return ifIndex;
	}

	public void setIfIndex(int ifIndex)
	{
		this.ifIndex = ifIndex;
	}

	public int getLinkAggIfIndex()
	{
		return linkAggIfIndex;
	}

	public void setLinkAggIfIndex(int linkAggIfIndex)
	{
		this.linkAggIfIndex = linkAggIfIndex;
	}

	public String getLinkIPorMulti()
	{
		return linkIPorMulti;
	}

	public void setLinkIPorMulti(String linkIPorMulti)
	{
		this.linkIPorMulti = linkIPorMulti;
	}

	public int getVlanId()
	{
		return vlanId;
	}

	public void setVlanId(int vlanId)
	{
		this.vlanId = vlanId;
	}

	public String getVrfId()
	{
		return vrfId;
	}

	public void setVrfId(String vrfId)
	{
		this.vrfId = vrfId;
	}

	public int getIsid()
	{
		return isid;
	}

	public void setIsid(int isid)
	{
		this.isid = isid;
	}

	public int getServiceId()
	{
		return serviceId;
	}

	public void setServiceId(int serviceId)
	{
		this.serviceId = serviceId;
	}

	public String getUnp()
	{
		return unp;
	}

	public void setUnp(String unp)
	{
		this.unp = unp;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPortAlias()
	{
		return portAlias;
	}

	public void setPortAlias(String portAlias)
	{
		this.portAlias = portAlias;
	}

	public int getPortSpeed()
	{
		return portSpeed;
	}

	public void setPortSpeed(int portSpeed)
	{
		this.portSpeed = portSpeed;
	}

	public int getPortStatus()
	{
		return portStatus;
	}

	/**
	 * Does not update portStatusStr; call setPortStatusStr afterwards or the text keeps the old
	 * value.
	 */
	public void setPortStatus(int portStatus)
	{
		this.portStatus = portStatus;
	}

	/**
	 * Stored apart from portStatus; setPortStatusStr ignores this value.
	 */
	public void setPortOperationalStatus(int portOperationalStatus)
	{
		this.portOperationalStatus = portOperationalStatus;
	}

	public int getPortDuplexMode()
	{
		return portDuplexMode;
	}

	/**
	 * Does not update portDuplexModeStr; call setPortDuplexModeStr afterwards.
	 */
	public void setPortDuplexMode(int portDuplexMode)
	{
		this.portDuplexMode = portDuplexMode;
	}

	public int getDomain()
	{
		return domain;
	}

	public void setDomain(int domain)
	{
		this.domain = domain;
	}

	public int getDisposition()
	{
		return disposition;
	}

	public void setDisposition(int disposition)
	{
		this.disposition = disposition;
	}

	public int getClassificationSource()
	{
		return classificationSource;
	}

	/**
	 * Does not update classificationSourceStr; call setClassificationSourceStr afterwards.
	 */
	public void setClassificationSource(int classificationSource)
	{
		this.classificationSource = classificationSource;
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	public long getLastUpdated()
	{
		return lastUpdated;
	}

	public void setLastUpdated(long lastUpdated)
	{
		this.lastUpdated = lastUpdated;
	}

	public boolean isSeen()
	{
		return seen;
	}

	public void setSeen(boolean seen)
	{
		this.seen = seen;
	}

	public boolean isWasUpdated()
	{
		return wasUpdated;
	}

	public void setWasUpdated(boolean wasUpdated)
	{
		this.wasUpdated = wasUpdated;
	}

	public String getSlotPortStr()
	{
		return slotPortStr;
	}

	/**
	 * No method here derives this text, and setSlot or setPort leave it unchanged, so callers must
	 * keep it in step themselves.
	 */
	public void setSlotPortStr(String slotPortStr)
	{
		this.slotPortStr = slotPortStr;
	}

	public void setClearpassUserName(String clearpassUserName)
	{
		this.clearpassUserName = clearpassUserName;
	}

	public void setClearpassMacVendor(String clearpassMacVendor)
	{
		this.clearpassMacVendor = clearpassMacVendor;
	}

	public void setClearpassDeviceCategory(String clearpassDeviceCategory)
	{
		this.clearpassDeviceCategory = clearpassDeviceCategory;
	}

	public void setClearpassDeviceFamily(String clearpassDeviceFamily)
	{
		this.clearpassDeviceFamily = clearpassDeviceFamily;
	}

	public void setClearpassDeviceName(String clearpassDeviceName)
	{
		this.clearpassDeviceName = clearpassDeviceName;
	}

	public String getClearpassHostName()
	{
		return clearpassHostName;
	}

	public void setClearpassHostName(String clearpassHostName)
	{
		this.clearpassHostName = clearpassHostName;
	}

	public void setClearpassSponsorName(String clearpassSponsorName)
	{
		this.clearpassSponsorName = clearpassSponsorName;
	}

	public void setClearpassVisitorName(String clearpassVisitorName)
	{
		this.clearpassVisitorName = clearpassVisitorName;
	}

	public void setClearpassVisitorCompany(String clearpassVisitorCompany)
	{
		this.clearpassVisitorCompany = clearpassVisitorCompany;
	}

	/**
	 * Takes a primitive long, so passing a null Long throws NullPointerException on unboxing;
	 * setClearpassExpiresAt accepts null instead.
	 */
	public void setClearpassStartsAt(long clearpassStartsAt)
	{
		this.clearpassStartsAt = clearpassStartsAt;
	}

	public void setClearpassExpiresAt(Long clearpassExpiresAt)
	{
		this.clearpassExpiresAt = clearpassExpiresAt;
	}

	public void setClearpassValidFrom(long clearpassValidFrom)
	{
		this.clearpassValidFrom = clearpassValidFrom;
	}

	public void setClearpassValidTo(long clearpassValidTo)
	{
		this.clearpassValidTo = clearpassValidTo;
	}

	public void setClearpassUserType(String clearpassUserType)
	{
		this.clearpassUserType = clearpassUserType;
	}

	public String getClearpassServer()
	{
		return clearpassServer;
	}

	public void setClearpassServer(String clearpassServer)
	{
		this.clearpassServer = clearpassServer;
	}

	public void setClearpassTimeStamp(Long clearpassTimeStamp)
	{
		this.clearpassTimeStamp = clearpassTimeStamp;
	}

	public void setSsid(String ssid)
	{
		this.ssid = ssid;
	}

	public void setWlanService(String wlanService)
	{
		this.wlanService = wlanService;
	}

	public void setAuthType(String authType)
	{
		this.authType = authType;
	}

	public void setAuthStatus(String authStatus)
	{
		this.authStatus = authStatus;
	}

	public void setPhysicalLocation(String physicalLocation)
	{
		this.physicalLocation = physicalLocation;
	}

	/** Sets the port status text from the port status (1 up, 2 down). */
	public void setPortStatusStr()
	{
		// The chained test checks 1, then 2; every other value, including the default 0 of a
		// status never set, yields "Unknown". For example, 2 gives "Down".
		portStatusStr = portStatus == 1 ? "Up" : portStatus == 2 ? "Down" : "Unknown";
	}

	/** Sets the duplex mode text from the duplex mode (1 unknown, 2 half, 3 full). */
	public void setPortDuplexModeStr()
	{
		// Only 2 and 3 are named; 1, 0 or any other value falls through to "Unknown". For example,
		// 3 gives "Full" and 1 gives "Unknown".
		portDuplexModeStr = portDuplexMode == 2 ? "Half" : portDuplexMode == 3 ? "Full" : "Unknown";
	}

	/** Sets the classification source text from the classification source number. */
	public void setClassificationSourceStr()
	{
		// There is no lookup table: the number becomes its decimal text, so 4 gives "4" and a
		// source never set gives "0".
		classificationSourceStr = String.valueOf(classificationSource);
	}

	/** Marks the entry as updated. */
	public void setUpdated()
	{
		// Only raises the flag; it does not touch lastUpdated, and clearing the flag takes
		// setWasUpdated(false).
		wasUpdated = true;
	}
}
