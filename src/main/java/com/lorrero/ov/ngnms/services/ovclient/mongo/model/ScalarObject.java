/*
 * Holds one single-valued data item of a device as a mapped document, with the owning device id
 * and a value that can be of any type.
 */
package com.lorrero.ov.ngnms.services.ovclient.mongo.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;

/**
 * A device's single-valued data item as stored in its mongo collection.
 */
public class ScalarObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * This class declares no accessor for the id.
	 */
	@Id
	private ObjectId id;
	private ObjectId deviceId;
	private Object value;

	public ObjectId getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(ObjectId deviceId)
	{
		this.deviceId = deviceId;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}
}
