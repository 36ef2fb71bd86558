/*
 * Holds a device's attribute/value rows as a mapped document: an id, the owning device id and a
 * list of AVObject rows. The list starts empty, and add creates a new list if setCollection has
 * set it to null.
 */
package com.lorrero.ov.ngnms.services.ovclient.mongo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;

/**
 * A device's attribute/value collection as stored in its mongo collection: the device id and the rows.
 */
public class AVCollection implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId id;
	private ObjectId deviceId;
	private List<AVObject> collection = new ArrayList<AVObject>();

	public ObjectId getId()
	{
		return id;
	}

	public ObjectId getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(ObjectId deviceId)
	{
		this.deviceId = deviceId;
	}

	public List<AVObject> getCollection()
	{
		return collection;
	}

	public void setCollection(List<AVObject> collection)
	{
		this.collection = collection;
	}

	public void add(AVObject avObject)
	{
		if (collection == null)
		{
			collection = new ArrayList<AVObject>();
		}
		collection.add(avObject);
	}
}
