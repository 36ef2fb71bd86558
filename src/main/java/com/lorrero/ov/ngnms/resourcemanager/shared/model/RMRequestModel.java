package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;
import com.lorrero.ov.ngnms.taskexecutor.model.ProfileModel;

/** Base of the resource manager requests: the devices, and the key the progress is delivered under. */
public abstract class RMRequestModel<D extends DeviceInfo> extends ProfileModel<D> {

	private static final long serialVersionUID = 1L;

	private String deliverKey;

	public String deliverKey() {
		return deliverKey;
	}

	public void setDeliverKey(String deliverKey) {
		this.deliverKey = deliverKey;
	}
}
