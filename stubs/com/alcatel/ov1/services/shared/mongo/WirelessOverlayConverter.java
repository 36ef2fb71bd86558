/* Stand-in for the OmniVista server client API (in-process, no OV server): WirelessOverlayConverter. */
package com.alcatel.ov1.services.shared.mongo;

import com.alcatel.ov1.services.shared.WirelessOverlay;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

/** Reads a WirelessOverlay from its stored document (field "wirelessoverlay"). */
public class WirelessOverlayConverter {

	public WirelessOverlay convertToOVObject(BasicDBObject dbObj) {
		Object sub = dbObj.get("wirelessoverlay");
		if (!(sub instanceof DBObject)) {
			return null;
		}
		WirelessOverlay wo = new WirelessOverlay();
		DBObject d = (DBObject) sub;
		Object attrs = d.get("attributes");
		DBObject source = attrs instanceof DBObject ? (DBObject) attrs : d;
		for (String key : source.keySet()) {
			if (!"_class".equals(key)) {
				wo.getAttributes().put(key, source.get(key));
			}
		}
		return wo;
	}
}
