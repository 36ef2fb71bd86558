/*
 * Maps a device backup to the Mongo collection "SnapShot" through Spring Data. It records the
 * device (id and IP address), the backup's names, types, version, path and boot file, and its file
 * list. BackupRetentionAgent selects these documents by deviceId with persisted true, newest date
 * first, so those three fields decide which backups the retention policy keeps.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/** A backup of a device's files (a draft until the backup is persisted). */
@Document(collection = "SnapShot")
public class SnapShot implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as the document's _id; if it is null when the document is saved, Spring Data
	 * generates an ObjectId and sets it here.
	 */
	@Id
	private ObjectId instanceid;
	private String deviceId;
	private String ipAddress;
	private String name;
	private String type;
	private String backupType;
	private String version;
	private String description;
	private String path;
	private String bootFileName;
	private String requestKey;
	/**
	 * Only snapshots with this set to true are counted and pruned by BackupRetentionAgent; it
	 * never removes the others.
	 */
	private boolean persisted;
	/**
	 * Used as the retention sort key, highest kept first, so every writer must use the same unit
	 * for newer backups to compare higher.
	 */
	private long date;
	private LocationProfile locationProfile;
	/**
	 * Starts as an empty list so a new snapshot can be filled by adding to it; setFileDetail
	 * replaces the list, and it accepts null.
	 */
	private List<BackupFile> fileDetail = new ArrayList<BackupFile>();

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBackupType() {
		return backupType;
	}

	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getBootFileName() {
		return bootFileName;
	}

	public void setBootFileName(String bootFileName) {
		this.bootFileName = bootFileName;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public boolean isPersisted() {
		return persisted;
	}

	public void setPersisted(boolean persisted) {
		this.persisted = persisted;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public LocationProfile getLocationProfile() {
		return locationProfile;
	}

	public void setLocationProfile(LocationProfile locationProfile) {
		this.locationProfile = locationProfile;
	}

	public List<BackupFile> getFileDetail() {
		return fileDetail;
	}

	public void setFileDetail(List<BackupFile> fileDetail) {
		this.fileDetail = fileDetail;
	}
}
