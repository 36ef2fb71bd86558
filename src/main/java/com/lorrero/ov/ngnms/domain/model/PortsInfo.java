/*
 * Mongo document linking a device, by ObjectId, to a list of per-port attribute maps that have no
 * fixed schema.
 */
package com.lorrero.ov.ngnms.domain.model;

import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The ports of a device, one map of attributes per port.
 */
@Document(collection = "portsInfo")
public class PortsInfo {

	@Id
	private ObjectId instanceid;
	/**
	 * The device's id, distinct from instanceid, which identifies this document.
	 */
	private ObjectId deviceId;
	/**
	 * Keys and order of the maps are whatever the writer stored; null when never set.
	 */
	private List<Map<String, Object>> collection;

	public PortsInfo() {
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

	public List<Map<String, Object>> getCollection() {
		return collection;
	}

	public void setCollection(List<Map<String, Object>> collection) {
		this.collection = collection;
	}
}
