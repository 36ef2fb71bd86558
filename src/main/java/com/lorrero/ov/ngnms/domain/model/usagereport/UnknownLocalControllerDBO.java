/*
 * Stores, for one device, a list of LocalController values as a MongoDB document in the
 * unknownLocalControllers collection, with its own ObjectId and a deviceId pointing at the device.
 */
package com.lorrero.ov.ngnms.domain.model.usagereport;

import java.util.ArrayList;

import com.alcatel.ov1.services.shared.LocalController;
import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Local controllers a device reports that OV does not know.
 */
@Document(collection = "unknownLocalControllers")
public class UnknownLocalControllerDBO {

	@Id
	private ObjectId instanceid;
	private ObjectId deviceId;
	/**
	 * Declared as ArrayList rather than List, so callers must pass an ArrayList, and the getter
	 * returns that same list, not a copy.
	 */
	private ArrayList<LocalController> localControllers;

	public UnknownLocalControllerDBO() {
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

	public ArrayList<LocalController> getLocalControllers() {
		return localControllers;
	}

	public void setLocalControllers(ArrayList<LocalController> localControllers) {
		this.localControllers = localControllers;
	}
}
