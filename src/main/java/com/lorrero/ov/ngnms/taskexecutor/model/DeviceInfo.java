package com.lorrero.ov.ngnms.taskexecutor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device a task works on, identified by its key (e.g. its IP address).
 */
public abstract class DeviceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the device's key as text
	 */
	public abstract String deviceKeyValue();

	/**
	 * @return the keys of the devices, in order
	 */
	public static List<String> convertDeviceKeyToStringList(List<? extends DeviceInfo> deviceInfos) {
		List<String> keys = new ArrayList<String>();
		if (deviceInfos != null) {
			for (DeviceInfo deviceInfo : deviceInfos) {
				keys.add(deviceInfo.deviceKeyValue());
			}
		}
		return keys;
	}
}
