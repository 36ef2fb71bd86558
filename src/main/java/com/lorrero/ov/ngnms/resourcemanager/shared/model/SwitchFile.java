/*
 * Describes one file entry of a SwitchFileSetProfile, which holds these in its fileList inside the
 * same Mongo document, so an entry has no id of its own. Every field is an independent holder:
 * nothing ties extension to allowedExtension or to name.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.io.Serializable;

/** A file of a switch file set profile. */
public class SwitchFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String allowedExtension;
	private String extension;
	/**
	 * 0 until set, and no range check, so 0 cannot tell an empty file from an unset size.
	 */
	private long fileSize;
	private String updateUser;
	/**
	 * A plain long with no unit fixed here; it is 0 until set.
	 */
	private long updateTime;
	private String switchPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAllowedExtension() {
		return allowedExtension;
	}

	public void setAllowedExtension(String allowedExtension) {
		this.allowedExtension = allowedExtension;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getSwitchPath() {
		return switchPath;
	}

	public void setSwitchPath(String switchPath) {
		this.switchPath = switchPath;
	}
}
