/*
 * Keys a DeviceInfo by device id: deviceKeyValue returns the stored id as set, which is null until
 * setDeviceId is called.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A device identified by its id. */
public class ResourceManagerDeviceInfoDeviceIdKey extends DeviceInfo {

	private static final long serialVersionUID = 1L;

	private String deviceId;

	@Override
	public String deviceKeyValue() {
		return deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
