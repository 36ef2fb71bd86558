/* Stand-in for the OmniVista server client API: TelnetEventMessages, the progress of sending scripts: task begin (1), end on a device (2), error on a device (3), canceled (7). */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class TelnetEventMessages extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final int eventType;
	private final String uniqueId;
	private final String deviceIp;
	private final String eventMessage;

	/** uniqueId is the id of the request that sent the scripts. */
	public TelnetEventMessages(int eventType, String uniqueId, String deviceIp, String eventMessage) {
		this.eventType = eventType;
		this.uniqueId = uniqueId;
		this.deviceIp = deviceIp;
		this.eventMessage = eventMessage;
	}

	public int getEventType() {
		return eventType;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public String getEventMessage() {
		return eventMessage;
	}
}
