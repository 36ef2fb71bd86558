package com.lorrero.ov.ngnms.services.ovclient.discovery;

import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVCollection;

import java.io.Serializable;

/**
 * A poller event: a device changed, or one of its data collections changed or was added.
 */
public class PollerEventRequestObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String eventType;
	private Device oldDevice;
	private Device newDevice;
	private String collectionName;
	private AVCollection record;

	public String getEventType()
	{
		return eventType;
	}

	public Device getOldDevice()
	{
		return oldDevice;
	}

	public Device getNewDevice()
	{
		return newDevice;
	}

	public String getCollectionName()
	{
		return collectionName;
	}

	public AVCollection getRecord()
	{
		return record;
	}

}
