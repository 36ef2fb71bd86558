/*
 * Keys a DeviceInfo by IP address: deviceKeyValue returns the address exactly as set, with no
 * parsing or normalising, and null until setIpAddress is called.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A device identified by its IP address. */
public class ResourceManagerDeviceInfoIpAddressKey extends DeviceInfo {

	private static final long serialVersionUID = 1L;

	private String ipAddress;

	@Override
	public String deviceKeyValue() {
		return ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
