package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A request to import a switch file set profile from a switch or assign one to switches. */
public class SwitchFileDeviceRequestModel extends RMRequestModel<DeviceInfo> {

	private static final long serialVersionUID = 1L;

	private SwitchFileSetProfile switchFileProfile;
	private String userName;
	private int command;

	public SwitchFileSetProfile getSwitchFileProfile() {
		return switchFileProfile;
	}

	public void setSwitchFileProfile(SwitchFileSetProfile switchFileProfile) {
		this.switchFileProfile = switchFileProfile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}
}
