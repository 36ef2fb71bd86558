/*
 * Maps one firmware entry to the FirmwareInfo MongoDB collection, with its key, file path, switch
 * type and upgrade snapshot. Spring Data maps instanceid to the document id.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/** A firmware (image set) available for upgrades, by its key. */
@Document(collection = "FirmwareInfo")
public class FirmwareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId instanceid;
	private String fwKey;
	private String path;
	private String switchType;
	/**
	 * Embedded in the same document rather than referenced, so it is stored and loaded together
	 * with the entry.
	 */
	private NgUpgradeSnapshot upgradeSnapshot;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getFwKey() {
		return fwKey;
	}

	public void setFwKey(String fwKey) {
		this.fwKey = fwKey;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSwitchType() {
		return switchType;
	}

	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}

	public NgUpgradeSnapshot getUpgradeSnapshot() {
		return upgradeSnapshot;
	}

	public void setUpgradeSnapshot(NgUpgradeSnapshot upgradeSnapshot) {
		this.upgradeSnapshot = upgradeSnapshot;
	}
}
