/*
 * Mongo document in AFNDeviceConfig recording, for a device or AP group, its AFN license status,
 * whether dynamic updates are on, the selected application list by id and name, a file id and its
 * policy lists; it only holds data and has no logic.
 */
package com.lorrero.ov.ngnms.domain.model.afn;

import java.util.List;

import com.lorrero.ov.ngnms.management.DeviceAFNLicenseStatus;
import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * AFN (application visibility) configuration of a device or AP group.
 */
@Document(collection = "AFNDeviceConfig")
public class AFNDeviceConfig {

	@Id
	private ObjectId instanceid;
	/**
	 * The device's ObjectId; this document's own id is instanceid.
	 */
	private ObjectId deviceId;
	private String ipAddress;
	private String chassisName;
	private String apGroupName;
	/**
	 * Stored as given; nothing here derives it from the other fields.
	 */
	private DeviceAFNLicenseStatus afnLicenseStatus;
	/**
	 * Primitive, so a stored document lacking it reads as false.
	 */
	private boolean afnDynamicUpdate;
	/**
	 * Boxed, unlike afnDynamicUpdate, so it has a third state, null, distinct from false.
	 */
	private Boolean loaded;
	/**
	 * Set separately from appListName, so nothing here keeps the id and name in step.
	 */
	private String appListId;
	private String appListName;
	private String fileId;
	/**
	 * Holds a List of AFNDevicePolicyList entries; null until set.
	 */
	private List<AFNDevicePolicyList> policyListMap;

	public AFNDeviceConfig() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public ObjectId getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(ObjectId deviceId) {
		this.deviceId = deviceId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getChassisName() {
		return chassisName;
	}

	public void setChassisName(String chassisName) {
		this.chassisName = chassisName;
	}

	public String getApGroupName() {
		return apGroupName;
	}

	public void setApGroupName(String apGroupName) {
		this.apGroupName = apGroupName;
	}

	public DeviceAFNLicenseStatus getAfnLicenseStatus() {
		return afnLicenseStatus;
	}

	public void setAfnLicenseStatus(DeviceAFNLicenseStatus afnLicenseStatus) {
		this.afnLicenseStatus = afnLicenseStatus;
	}

	public boolean isAfnDynamicUpdate() {
		return afnDynamicUpdate;
	}

	public void setAfnDynamicUpdate(boolean afnDynamicUpdate) {
		this.afnDynamicUpdate = afnDynamicUpdate;
	}

	public Boolean getLoaded() {
		return loaded;
	}

	public void setLoaded(Boolean loaded) {
		this.loaded = loaded;
	}

	public String getAppListId() {
		return appListId;
	}

	public void setAppListId(String appListId) {
		this.appListId = appListId;
	}

	public String getAppListName() {
		return appListName;
	}

	public void setAppListName(String appListName) {
		this.appListName = appListName;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public List<AFNDevicePolicyList> getPolicyListMap() {
		return policyListMap;
	}

	public void setPolicyListMap(List<AFNDevicePolicyList> policyListMap) {
		this.policyListMap = policyListMap;
	}
}
