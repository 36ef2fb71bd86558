/*
 * Stores the LLDP links of one device as a MongoDB document in the LLDPLinks collection. deviceId
 * points at the device, and each LLDPLinkAVObject in collection carries the remote IP address of
 * one link.
 */
package com.lorrero.ov.ngnms.domain.model.topology;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The LLDP links of a device.
 */
@Document(collection = "LLDPLinks")
public class LLDPLinks {

	@Id
	private ObjectId instanceid;
	private ObjectId deviceId;
	private List<LLDPLinkAVObject> collection;

	public LLDPLinks() {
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

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<LLDPLinkAVObject> getCollection() {
		return collection;
	}

	public void setCollection(List<LLDPLinkAVObject> collection) {
		this.collection = collection;
	}
}
