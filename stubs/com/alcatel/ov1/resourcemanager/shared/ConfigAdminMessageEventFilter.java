/* Stand-in for the OmniVista server client API: ConfigAdminMessageEventFilter, passes the ConfigAdminMessageEvent events of one request. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.eventservice.shared.XyFilter;

public class ConfigAdminMessageEventFilter implements XyFilter {

	private static final long serialVersionUID = 1L;

	private final long key;

	/** key: the key of the request (its time stamp). */
	public ConfigAdminMessageEventFilter(long key) {
		this.key = key;
	}

	public boolean accept(XyEvent event) {
		return event instanceof ConfigAdminMessageEvent && ((ConfigAdminMessageEvent) event).getKey() == key;
	}
}
