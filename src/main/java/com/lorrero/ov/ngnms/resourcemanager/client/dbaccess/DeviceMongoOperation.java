package com.lorrero.ov.ngnms.resourcemanager.client.dbaccess;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.MongoOperations;

import com.lorrero.ov.ngnms.management.Device;

/** Device lookups the resource manager needs. */
public class DeviceMongoOperation {

	private MongoOperations mongoOperations;

	public DeviceMongoOperation() {
	}

	public DeviceMongoOperation(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** The IP address of the device with the id, or null if there is none. */
	public String getDeviceIpByDeviceId(String deviceId) {
		Device device = mongoOperations.findById(new ObjectId(deviceId), Device.class);
		return device == null ? null : device.retrieveIpAddressString();
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}
}
