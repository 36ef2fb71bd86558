/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryIterator. */
package com.alcatel.ov1.services.shared;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Walks over a snapshot of discovery list items. */
public class DiscoveryIterator implements Iterator<DiscoveryListItem>, Enumeration<DiscoveryListItem> {

	private final Map<String, DiscoveryListItem> items = new LinkedHashMap<String, DiscoveryListItem>();
	private final Iterator<DiscoveryListItem> it;

	public DiscoveryIterator(List<DiscoveryListItem> items) {
		for (DiscoveryListItem item : items) {
			this.items.put(item.getIpAddress(), item);
		}
		this.it = new ArrayList<DiscoveryListItem>(items).iterator();
	}

	/** The items of this walk by address. */
	public Map<String, DiscoveryListItem> getDiscoveryListItemMap() {
		return items;
	}

	@Override
	public boolean hasNext() {
		return it.hasNext();
	}

	@Override
	public DiscoveryListItem next() {
		return it.next();
	}

	@Override
	public boolean hasMoreElements() {
		return it.hasNext();
	}

	@Override
	public DiscoveryListItem nextElement() {
		return it.next();
	}
}
