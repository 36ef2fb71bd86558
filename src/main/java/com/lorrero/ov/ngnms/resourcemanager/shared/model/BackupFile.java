/*
 * Describes one file of a backup by name and directory, with a flag for selecting it. Utils
 * converts it field by field to and from the OV server's DeviceImageFile, so the field names
 * decide what is copied.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.io.Serializable;

/** A file of a backup (snapshot), and whether it is selected for restore. */
public class BackupFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String directory;
	/**
	 * False by default, so a file is not selected until this is set.
	 */
	private boolean fileChecked;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public boolean isFileChecked() {
		return fileChecked;
	}

	public void setFileChecked(boolean fileChecked) {
		this.fileChecked = fileChecked;
	}
}
