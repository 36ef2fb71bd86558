/*
 * Runs one MongoDB query in the constructor for all the given device ids and groups the wireless
 * overlay documents by device id. Later per-device lookups are then served from memory instead of
 * the database. TopologyMongoUtil.updateOverlayData calls getWirelessOverlays once per node. The
 * grouped data never changes after construction.
 */
package com.lorrero.ov.ngnms.topology.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.domain.model.topology.WirelessOverlayDBO;

/** Loads, once, the overlay data (wireless overlay) of the given devices. */
public class OverlayDataProvider {

	/**
	 * Keyed by deviceId. A device with no overlays has no entry.
	 */
	private final Map<ObjectId, List<WirelessOverlayDBO>> wirelessOverlays = new HashMap<ObjectId, List<WirelessOverlayDBO>>();

	public OverlayDataProvider(MongoOperations repoRegistry, List<ObjectId> deviceIds) {
		// Uses a single $in query. An empty deviceIds list matches no documents and leaves the map
		// empty.
		List<WirelessOverlayDBO> found = repoRegistry.find(new Query(Criteria.where("deviceId").in(deviceIds)),
				WirelessOverlayDBO.class);
		for (WirelessOverlayDBO overlay : found) {
			List<WirelessOverlayDBO> list = wirelessOverlays.get(overlay.getDeviceId());
			// The first overlay of a device creates its list, and later overlays are appended in
			// the order the query returned them.
			if (list == null) {
				list = new ArrayList<WirelessOverlayDBO>();
				wirelessOverlays.put(overlay.getDeviceId(), list);
			}
			list.add(overlay);
		}
	}

	/** The wireless overlays of the device (empty if none). */
	public List<WirelessOverlayDBO> getWirelessOverlays(ObjectId deviceId) {
		List<WirelessOverlayDBO> list = wirelessOverlays.get(deviceId);
		// Each miss returns a new empty list. A hit returns the stored list itself, so a caller
		// that adds to it changes the cache.
		return list != null ? list : new ArrayList<WirelessOverlayDBO>();
	}
}
