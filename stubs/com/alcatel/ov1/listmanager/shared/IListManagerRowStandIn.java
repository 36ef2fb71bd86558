/* Stand-in for the OmniVista server client API (in-process, no OV server): IListManagerRowStandIn. */
package com.alcatel.ov1.listmanager.shared;

import java.util.LinkedHashMap;
import java.util.Map;

/** A list-manager row held in memory. */
public class IListManagerRowStandIn implements IListManagerRow {

	private static final long serialVersionUID = 1L;

	private final String rowName;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public IListManagerRowStandIn(String rowName) {
		this.rowName = rowName;
	}

	@Override
	public String getRowName() {
		return rowName;
	}

	@Override
	public synchronized Object get(String key) {
		return values.get(key);
	}

	@Override
	public synchronized void put(String key, Object value) {
		values.put(key, value);
	}
}
