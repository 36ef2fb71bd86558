/*
 * Serializable carrier for one device's discovery entry: its address, MAC, map, an add-new flag
 * and the discovery profile to apply. It is filled either through the two-argument constructor or
 * through the setters.
 */
package com.lorrero.ov.ngnms.discovery;

import java.io.Serializable;

import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;

/** A device to add to or update in the discovery list, with its discovery settings. */
public class DiscoveryDeviceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String macAddress;
	private String currentMap;
	/**
	 * Left false by both constructors; only setAddNew changes it.
	 */
	private boolean addNew;
	private DiscoveryProfileVO discoveryProfile;

	/**
	 * Leaves every field null or false for the setters to fill.
	 */
	public DiscoveryDeviceInfo() {
	}

	public DiscoveryDeviceInfo(String ipAddress, DiscoveryProfileVO discoveryProfile) {
		this.ipAddress = ipAddress;
		this.discoveryProfile = discoveryProfile;
	}

	@Override
	public String toString() {
		// Only the IP address is printed, so the text holds none of the other fields, the profile
		// included.
		return "DiscoveryDeviceInfo[" + ipAddress + "]";
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getCurrentMap() {
		return currentMap;
	}

	public void setCurrentMap(String currentMap) {
		this.currentMap = currentMap;
	}

	public boolean isAddNew() {
		return addNew;
	}

	public void setAddNew(boolean addNew) {
		this.addNew = addNew;
	}

	public DiscoveryProfileVO getDiscoveryProfile() {
		return discoveryProfile;
	}

	public void setDiscoveryProfile(DiscoveryProfileVO discoveryProfile) {
		this.discoveryProfile = discoveryProfile;
	}
}
