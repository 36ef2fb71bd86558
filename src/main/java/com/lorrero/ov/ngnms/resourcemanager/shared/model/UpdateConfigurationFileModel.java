/*
 * Asks, over BackupRestoreDeviceInfo devices, for an edited configuration file to be written back.
 * snapshotPath names the backup, fileContent holds the new text and locationProfile says where the
 * backup is stored. None of these is checked here, and each is null until set.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

/** A request to save an edited configuration file of a backup onto the device. */
public class UpdateConfigurationFileModel extends RMRequestModel<BackupRestoreDeviceInfo> {

	private static final long serialVersionUID = 1L;

	private String snapshotPath;
	private String fileContent;
	private LocationProfile locationProfile;

	public String getSnapshotPath() {
		return snapshotPath;
	}

	public void setSnapshotPath(String snapshotPath) {
		this.snapshotPath = snapshotPath;
	}

	public String getFileContent() {
		return fileContent;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public LocationProfile getLocationProfile() {
		return locationProfile;
	}

	public void setLocationProfile(LocationProfile locationProfile) {
		this.locationProfile = locationProfile;
	}
}
