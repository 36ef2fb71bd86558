/* Stand-in for the OmniVista server client API: SwitchFileSetAssignMsgEvent, the progress of putting a switch file set on a switch. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class SwitchFileSetAssignMsgEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final long key;
	private final int eventType;
	private final String message;
	private final String ipAddress;

	/** key: the key of the request the event reports on. */
	public SwitchFileSetAssignMsgEvent(long key, int eventType, String message, String ipAddress) {
		this.key = key;
		this.eventType = eventType;
		this.message = message;
		this.ipAddress = ipAddress;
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

	public String getIPAddress() {
		return ipAddress;
	}
}
