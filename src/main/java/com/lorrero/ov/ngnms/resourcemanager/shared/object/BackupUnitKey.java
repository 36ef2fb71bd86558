package com.lorrero.ov.ngnms.resourcemanager.shared.object;

import java.io.Serializable;

/** The unit the backup retention policy counts backups for: a device. */
public class BackupUnitKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deviceId;

	public BackupUnitKey(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
