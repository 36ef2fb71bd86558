/*
 * Stores one device's WirelessOverlay value as a MongoDB document in the WirelessOverlay
 * collection, keyed by its own ObjectId and tied to the device by deviceId.
 */
package com.lorrero.ov.ngnms.domain.model.topology;

import com.alcatel.ov1.services.shared.WirelessOverlay;
import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Wireless overlay data of a device.
 */
@Document(collection = "WirelessOverlay")
public class WirelessOverlayDBO {

	@Id
	private ObjectId instanceid;
	/**
	 * Kept apart from instanceid; nothing in this class makes the two equal.
	 */
	private ObjectId deviceId;
	/**
	 * Stored as given; this class adds no checks on it.
	 */
	private WirelessOverlay wirelessoverlay;

	public WirelessOverlayDBO() {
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

	public WirelessOverlay getWirelessoverlay() {
		return wirelessoverlay;
	}

	public void setWirelessoverlay(WirelessOverlay wirelessoverlay) {
		this.wirelessoverlay = wirelessoverlay;
	}
}
