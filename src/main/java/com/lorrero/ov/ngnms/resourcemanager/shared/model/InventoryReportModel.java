/*
 * Holds the options of an inventory report request as booleans, all false by default. One flag
 * asks for the condensed form, and the others switch on system, detailed module, chassis, health
 * and 802.1AB information. The devices to report on come from the inherited DeviceInfo list.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A request for an inventory report, with the information it is to hold. */
public class InventoryReportModel extends RMRequestModel<DeviceInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * In InventoryReportUtil.generateFileName, a condensed argument puts condensed_ instead of
	 * detail_ in the report file name.
	 */
	private boolean condensed;
	private boolean systemInfo;
	private boolean detailModuleInfo;
	private boolean chassisInfo;
	private boolean healthInfo;
	/**
	 * 802.1AB is the LLDP standard, so true asks for the devices' LLDP neighbour information.
	 */
	private boolean info8021AB;

	public boolean isCondensed() {
		return condensed;
	}

	public void setCondensed(boolean condensed) {
		this.condensed = condensed;
	}

	public boolean isSystemInfo() {
		return systemInfo;
	}

	public void setSystemInfo(boolean systemInfo) {
		this.systemInfo = systemInfo;
	}

	public boolean isDetailModuleInfo() {
		return detailModuleInfo;
	}

	public void setDetailModuleInfo(boolean detailModuleInfo) {
		this.detailModuleInfo = detailModuleInfo;
	}

	public boolean isChassisInfo() {
		return chassisInfo;
	}

	public void setChassisInfo(boolean chassisInfo) {
		this.chassisInfo = chassisInfo;
	}

	public boolean isHealthInfo() {
		return healthInfo;
	}

	public void setHealthInfo(boolean healthInfo) {
		this.healthInfo = healthInfo;
	}

	public boolean isInfo8021AB() {
		return info8021AB;
	}

	public void setInfo8021AB(boolean info8021AB) {
		this.info8021AB = info8021AB;
	}
}
