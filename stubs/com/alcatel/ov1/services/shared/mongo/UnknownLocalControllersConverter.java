/* Stand-in for the OmniVista server client API (in-process, no OV server): UnknownLocalControllersConverter. */
package com.alcatel.ov1.services.shared.mongo;

import com.alcatel.ov1.services.shared.LocalController;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the local controllers from their stored document (list field "localControllers"). */
public class UnknownLocalControllersConverter {

	public ArrayList<LocalController> convertToOVObject(BasicDBObject dbObj) {
		ArrayList<LocalController> result = new ArrayList<LocalController>();
		Object list = dbObj.get("localControllers");
		if (list instanceof List) {
			for (Object o : (List<?>) list) {
				if (o instanceof DBObject) {
					DBObject d = (DBObject) o;
					Object attrs = d.get("attributes");
					DBObject source = attrs instanceof DBObject ? (DBObject) attrs : d;
					LocalController lc = new LocalController();
					for (String key : source.keySet()) {
						if (!"_class".equals(key)) {
							lc.getAttributes().put(key, source.get(key));
						}
					}
					result.add(lc);
				}
			}
		}
		return result;
	}
}
