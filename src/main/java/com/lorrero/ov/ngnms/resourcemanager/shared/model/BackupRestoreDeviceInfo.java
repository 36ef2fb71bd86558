/*
 * Identifies a device for backup or restore by key and IP. The backup history is keyed by the key,
 * the restore and upgrade histories by the IP.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A device to back up or restore: its key (device id) and IP address. */
public class BackupRestoreDeviceInfo extends DeviceInfo {

	private static final long serialVersionUID = 1L;

	private String deviceKey;
	private String ipAddress;

	@Override
	public String deviceKeyValue() {
		return deviceKey;
	}

	@Override
	public String toString() {
		return deviceKey + "/" + ipAddress;
	}

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
