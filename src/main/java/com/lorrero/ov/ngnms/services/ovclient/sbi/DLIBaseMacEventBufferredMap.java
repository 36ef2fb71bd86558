package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Buffers the latest discovery list item event of each device (by its unique key) until the
 * publisher takes them all with {@link #getAndRemove()}.
 */
public class DLIBaseMacEventBufferredMap
{
	private Map<String, DiscoveryListItemBaseMacEvent> events = new LinkedHashMap<String, DiscoveryListItemBaseMacEvent>();

	public synchronized void put(String key, DiscoveryListItemBaseMacEvent event)
	{
		events.put(key, event);
	}

	public synchronized DiscoveryListItemBaseMacEvent get(String key)
	{
		return events.get(key);
	}

	/**
	 * @return the buffered events, which are removed from the buffer
	 */
	public synchronized Map<String, DiscoveryListItemBaseMacEvent> getAndRemove()
	{
		Map<String, DiscoveryListItemBaseMacEvent> taken = events;
		events = new LinkedHashMap<String, DiscoveryListItemBaseMacEvent>();
		return taken;
	}
}
