package com.lorrero.ov.ngnms.taskexecutor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The model of a task request: a profile applied to devices.
 *
 * @param <D> the type of the devices' information
 */
public abstract class ProfileModel<D extends DeviceInfo> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<D> deviceInfos = new ArrayList<D>();

	public List<D> getDeviceInfos() {
		return deviceInfos;
	}

	public void setDeviceInfos(List<D> deviceInfos) {
		this.deviceInfos = deviceInfos;
	}
}
