/*
 * Serializable description of a supported third-party device type, carried by
 * AddThirdPartyDevicesSupportRequestObject. It is filled by the five-argument constructor or by
 * the setters, and prints only its oid and display name.
 */
package com.lorrero.ov.ngnms.discovery;

import java.io.Serializable;

/** A third-party device type the discovery supports: its sysObjectId, name, MIB directory, state and icon. */
public class ThirdPartyDeviceSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String oid;
	private String displayName;
	private String mibDirectoryName;
	private boolean enable;
	/**
	 * The icon bytes are stored and returned by reference, not copied.
	 */
	private byte[] iconData;

	public ThirdPartyDeviceSupport() {
	}

	/**
	 * enable arrives as a Boolean, so a missing value can be passed; null becomes false.
	 */
	public ThirdPartyDeviceSupport(String oid, String displayName, String mibDirectoryName, Boolean enable, byte[] iconData) {
		this.oid = oid;
		this.displayName = displayName;
		this.mibDirectoryName = mibDirectoryName;
		this.enable = enable != null && enable.booleanValue();
		this.iconData = iconData;
	}

	@Override
	public String toString() {
		// The icon bytes and MIB directory are left out of the text.
		return "ThirdPartyDeviceSupport[" + oid + ", " + displayName + "]";
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMibDirectoryName() {
		return mibDirectoryName;
	}

	public void setMibDirectoryName(String mibDirectoryName) {
		this.mibDirectoryName = mibDirectoryName;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public byte[] getIconData() {
		return iconData;
	}

	public void setIconData(byte[] iconData) {
		this.iconData = iconData;
	}
}
