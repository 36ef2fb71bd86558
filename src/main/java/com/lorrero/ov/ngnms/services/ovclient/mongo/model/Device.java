package com.lorrero.ov.ngnms.services.ovclient.mongo.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;

/**
 * A device as the ovclient device repository finds it: by id, IP address, MAC address or managed IP
 * (the repository's queries are derived from these properties).
 */
public class Device implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId id;
	private String ipAddress;
	private String macAddress;
	private String managedIp;
}
