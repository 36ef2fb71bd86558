/*
 * Holds the options of a backup request on top of the device list that RMRequestModel carries. The
 * list is typed as BackupRestoreDeviceInfo, so ResourceBackupHistoryManager can read each device's
 * key and IP from it. The fields are plain values with no checks; every boolean defaults to false
 * and the strings and location profile to null.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

/** A backup request. */
public class BackupModel extends RMRequestModel<BackupRestoreDeviceInfo> {

	private static final long serialVersionUID = 1L;

	private String backupType;
	private String description;
	private boolean incremental;
	private boolean scheduledBackup;
	private boolean certifiedOnly;
	private boolean backupDiagDumpFiles;
	private boolean backupSecurityFiles;
	/**
	 * Null unless a location profile is set; nothing in this class fills it in.
	 */
	private LocationProfile locationProfile;

	public String getBackupType() {
		return backupType;
	}

	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isIncremental() {
		return incremental;
	}

	public void setIncremental(boolean incremental) {
		this.incremental = incremental;
	}

	public boolean isScheduledBackup() {
		return scheduledBackup;
	}

	public void setScheduledBackup(boolean scheduledBackup) {
		this.scheduledBackup = scheduledBackup;
	}

	public boolean isCertifiedOnly() {
		return certifiedOnly;
	}

	public void setCertifiedOnly(boolean certifiedOnly) {
		this.certifiedOnly = certifiedOnly;
	}

	public boolean isBackupDiagDumpFiles() {
		return backupDiagDumpFiles;
	}

	public void setBackupDiagDumpFiles(boolean backupDiagDumpFiles) {
		this.backupDiagDumpFiles = backupDiagDumpFiles;
	}

	public boolean isBackupSecurityFiles() {
		return backupSecurityFiles;
	}

	public void setBackupSecurityFiles(boolean backupSecurityFiles) {
		this.backupSecurityFiles = backupSecurityFiles;
	}

	public LocationProfile getLocationProfile() {
		return locationProfile;
	}

	public void setLocationProfile(LocationProfile locationProfile) {
		this.locationProfile = locationProfile;
	}
}
