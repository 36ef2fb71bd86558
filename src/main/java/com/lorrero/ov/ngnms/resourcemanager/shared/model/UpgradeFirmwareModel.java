/*
 * A firmware upgrade request over BackupRestoreDeviceInfo devices. It names the firmware both as a
 * FirmwareInfo object and by fwKey, which FirmwareInfoRepository.findByFwKey can resolve to the
 * stored FirmwareInfo. It adds an install action, an images directory, two boolean options and an
 * image file list. Nothing here keeps firmwareInfo and fwKey consistent.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.util.ArrayList;

import org.bson.types.ObjectId;

/** A firmware upgrade request. */
public class UpgradeFirmwareModel extends RMRequestModel<BackupRestoreDeviceInfo> {

	private static final long serialVersionUID = 1L;

	private ObjectId instanceid;
	private FirmwareInfo firmwareInfo;
	private String fwKey;
	/**
	 * An Integer, so it is null when no action was given; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Integer installAction;
	private String imagesDirField;
	private boolean upgrade62xxMasterUnitOnly;
	private boolean ubootNIs;
	/**
	 * Typed as ArrayList rather than List, so callers must pass that class; it is null until set.
	 */
	private ArrayList<String> imageFileList;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public FirmwareInfo getFirmwareInfo() {
		return firmwareInfo;
	}

	public void setFirmwareInfo(FirmwareInfo firmwareInfo) {
		this.firmwareInfo = firmwareInfo;
	}

	public String getFwKey() {
		return fwKey;
	}

	public void setFwKey(String fwKey) {
		this.fwKey = fwKey;
	}

	public Integer getInstallAction() {
		return installAction;
	}

	public void setInstallAction(Integer installAction) {
		this.installAction = installAction;
	}

	public String getImagesDirField() {
		return imagesDirField;
	}

	public void setImagesDirField(String imagesDirField) {
		this.imagesDirField = imagesDirField;
	}

	public boolean isUpgrade62xxMasterUnitOnly() {
		return upgrade62xxMasterUnitOnly;
	}

	public void setUpgrade62xxMasterUnitOnly(boolean upgrade62xxMasterUnitOnly) {
		this.upgrade62xxMasterUnitOnly = upgrade62xxMasterUnitOnly;
	}

	public boolean isUbootNIs() {
		return ubootNIs;
	}

	public void setUbootNIs(boolean ubootNIs) {
		this.ubootNIs = ubootNIs;
	}

	public ArrayList<String> getImageFileList() {
		return imageFileList;
	}

	public void setImageFileList(ArrayList<String> imageFileList) {
		this.imageFileList = imageFileList;
	}
}
