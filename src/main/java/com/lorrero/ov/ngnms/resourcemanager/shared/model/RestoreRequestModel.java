/*
 * A restore request over BackupRestoreDeviceInfo devices that adds the snapshots to restore, an
 * action, a flag for both directories and the storage location profile. The fields are set
 * independently, and nothing here checks that the snapshots match the devices.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.util.List;

/** A request to restore backups onto devices. */
public class RestoreRequestModel extends RMRequestModel<BackupRestoreDeviceInfo> {

	private static final long serialVersionUID = 1L;

	private List<SnapShot> snapshots;
	/**
	 * An Integer rather than an int, so an unset action stays null and callers must check for that
	 * before unboxing.
	 */
	private Integer action;
	private boolean restoreBothDirectory;
	private LocationProfile locationProfile;

	public List<SnapShot> getSnapshots() {
		return snapshots;
	}

	public void setSnapshots(List<SnapShot> snapshots) {
		this.snapshots = snapshots;
	}

	public Integer getAction() {
		return action;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	public boolean isRestoreBothDirectory() {
		return restoreBothDirectory;
	}

	public void setRestoreBothDirectory(boolean restoreBothDirectory) {
		this.restoreBothDirectory = restoreBothDirectory;
	}

	public LocationProfile getLocationProfile() {
		return locationProfile;
	}

	public void setLocationProfile(LocationProfile locationProfile) {
		this.locationProfile = locationProfile;
	}
}
