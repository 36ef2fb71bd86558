/* Stand-in for the OmniVista server client API: ConfigAdminMessageEvent, the progress of a resource manager request (backup, restore, upgrade) on switches. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class ConfigAdminMessageEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final long key;
	private final int eventType;
	private final String message;
	private final String[] switchIPs;

	/** key: the key of the request the event reports on. */
	public ConfigAdminMessageEvent(long key, int eventType, String message, String[] switchIPs) {
		this.key = key;
		this.eventType = eventType;
		this.message = message;
		this.switchIPs = switchIPs;
	}

	public long getKey() {
		return key;
	}

	public int getEventType() {
		return eventType;
	}

	public String getMessage() {
		return message;
	}

	public String[] getSwitchIPs() {
		return switchIPs;
	}
}
