/*
 * Keeps two concurrent maps, IP to id and id to IP, in step as devices change. updateCache drops a
 * device's old IP entry before it records the new one. removeCache clears both directions.
 */
package com.lorrero.ov.ngnms.util;

import com.lorrero.ov.ngnms.management.Device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bson.types.ObjectId;

/**
 * Keeps the IP address to device id mapping of the known devices, updated as devices are added, changed and deleted.
 */
public class DeviceIpAndIdConverter {

	private final Map<String, ObjectId> idsByIp = new ConcurrentHashMap<String, ObjectId>();
	private final Map<ObjectId, String> ipsById = new ConcurrentHashMap<ObjectId, String>();

	public void updateCache(Device device) {
		ObjectId id = device.getInstanceid();
		String ip = device.retrieveIpAddressString();
		// A device without an id is ignored.
		if (id == null) {
			return;
		}
		String oldIp = ipsById.get(id);
		if (oldIp != null && !oldIp.equals(ip)) {
			idsByIp.remove(oldIp);
		}
		// ConcurrentHashMap rejects null values, so a null IP removes the id's entry instead of
		// storing it.
		if (ip == null) {
			ipsById.remove(id);
		} else {
			ipsById.put(id, ip);
			idsByIp.put(ip, id);
		}
	}

	public void removeCache(Device device) {
		ObjectId id = device.getInstanceid();
		// With an id, the IP recorded for that id is removed and used. Without an id, the device's
		// current IP is used.
		String ip = id == null ? device.retrieveIpAddressString() : ipsById.remove(id);
		if (ip != null) {
			idsByIp.remove(ip);
		}
	}
}
