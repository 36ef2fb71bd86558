/*
 * Names the backups to delete as SnapShot objects, next to the inherited BackupRestoreDeviceInfo
 * device list; the list stays null until it is set.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.util.List;

/** A request to delete backups. */
public class DeleteSnapshotRequestModel extends RMRequestModel<BackupRestoreDeviceInfo> {

	private static final long serialVersionUID = 1L;

	private List<SnapShot> snapshots;

	public List<SnapShot> getSnapshots() {
		return snapshots;
	}

	public void setSnapshots(List<SnapShot> snapshots) {
		this.snapshots = snapshots;
	}
}
