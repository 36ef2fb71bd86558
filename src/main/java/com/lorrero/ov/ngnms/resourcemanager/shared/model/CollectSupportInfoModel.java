/*
 * Carries the options of a support-file collection: the selected device ids, whether swlog and CFD
 * files are included, and a list of tech-support selections. Values are only stored, with no
 * checks; the flags default to false and the lists to null.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.util.List;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A request to collect support (tech support) files from devices. */
public class CollectSupportInfoModel extends RMRequestModel<DeviceInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Held apart from the inherited device list, and nothing here keeps the two in step.
	 */
	private List<String> selectedDeviceIds;
	private boolean collectSwlogFiles;
	private boolean collectCFDFiles;
	/**
	 * Free-form strings; this class defines no allowed values.
	 */
	private List<String> selectTechSupport;

	public List<String> getSelectedDeviceIds() {
		return selectedDeviceIds;
	}

	public void setSelectedDeviceIds(List<String> selectedDeviceIds) {
		this.selectedDeviceIds = selectedDeviceIds;
	}

	public boolean isCollectSwlogFiles() {
		return collectSwlogFiles;
	}

	public void setCollectSwlogFiles(boolean collectSwlogFiles) {
		this.collectSwlogFiles = collectSwlogFiles;
	}

	public boolean isCollectCFDFiles() {
		return collectCFDFiles;
	}

	public void setCollectCFDFiles(boolean collectCFDFiles) {
		this.collectCFDFiles = collectCFDFiles;
	}

	public List<String> getSelectTechSupport() {
		return selectTechSupport;
	}

	public void setSelectTechSupport(List<String> selectTechSupport) {
		this.selectTechSupport = selectTechSupport;
	}
}
