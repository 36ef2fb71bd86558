/* Stand-in for the OmniVista server client API: CollectSupportInfoMsgEvent, the progress of collecting support information from a switch. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class CollectSupportInfoMsgEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final int eventType;
	private final String message;
	private final String ipAddress;

	public CollectSupportInfoMsgEvent(int eventType, String message, String ipAddress) {
		this.eventType = eventType;
		this.message = message;
		this.ipAddress = ipAddress;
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
