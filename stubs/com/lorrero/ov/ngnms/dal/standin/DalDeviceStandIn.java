/*
 * Stand-in for the network elements the NG data access layer (DAL) reaches (access points, AP groups, WMA services,
 * switches): no device is reached; each device keeps the attributes set on its objects, in memory.
 */
package com.lorrero.ov.ngnms.dal.standin;

import com.lorrero.ov.ngnms.management.Device;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The devices, by what names them for their messaging profile (an access point by its MAC address, an AP group by
 * its groupName, a WMA service by its wmaId; any other device by its IP address): the attributes set on each of
 * their objects (tables). Setting attributes always succeeds.
 */
public final class DalDeviceStandIn {

	private static final DalDeviceStandIn INSTANCE = new DalDeviceStandIn();

	/** Attributes by device and object. */
	private final Map<String, Map<String, Object>> attributes = new HashMap<String, Map<String, Object>>();

	private DalDeviceStandIn() {
	}

	public static DalDeviceStandIn instance() {
		return INSTANCE;
	}

	/** Sets the attributes of the device's object (those not given keep their value). */
	public synchronized void setAttributes(Device device, String objectName, Map<String, Object> values) {
		String key = key(device, objectName);
		Map<String, Object> object = attributes.get(key);
		if (object == null) {
			object = new LinkedHashMap<String, Object>();
			attributes.put(key, object);
		}
		object.putAll(values);
	}

	private static String key(Device device, String objectName) {
		String profile = device.getProfile() == null ? null : device.getProfile().getName();
		Object id;
		if ("ap".equals(profile)) {
			id = device.getMacAddress();
		} else if ("apGroup".equals(profile)) {
			id = device.getOthers().get("groupName");
		} else if ("wma".equals(profile)) {
			id = device.getOthers().get("wmaId");
		} else {
			id = device.retrieveIpAddressString();
		}
		return profile + " " + id + " " + objectName;
	}
}
