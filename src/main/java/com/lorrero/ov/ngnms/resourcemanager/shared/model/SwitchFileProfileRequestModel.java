/*
 * A request over plain DeviceInfo devices that carries one SwitchFileSetProfile, a list of changed
 * files and a list of profiles to be deleted, each as strings. All three start null and none is
 * required, so a handler must test each before using it.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.util.List;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A request to create, update or delete switch file set profiles. */
public class SwitchFileProfileRequestModel extends RMRequestModel<DeviceInfo> {

	private static final long serialVersionUID = 1L;

	private SwitchFileSetProfile switchFileProfile;
	private List<String> changedFiles;
	private List<String> profileToBeDeleted;

	public SwitchFileSetProfile getSwitchFileProfile() {
		return switchFileProfile;
	}

	public void setSwitchFileProfile(SwitchFileSetProfile switchFileProfile) {
		this.switchFileProfile = switchFileProfile;
	}

	public List<String> getChangedFiles() {
		return changedFiles;
	}

	public void setChangedFiles(List<String> changedFiles) {
		this.changedFiles = changedFiles;
	}

	public List<String> getProfileToBeDeleted() {
		return profileToBeDeleted;
	}

	public void setProfileToBeDeleted(List<String> profileToBeDeleted) {
		this.profileToBeDeleted = profileToBeDeleted;
	}
}
