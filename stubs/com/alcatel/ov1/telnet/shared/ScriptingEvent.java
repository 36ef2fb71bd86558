/* Stand-in for the OmniVista server client API: ScriptingEvent, a script file was created (1), deleted (2), updated (3) or failed (4). */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class ScriptingEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final int eventType;
	private final ScriptingObject data;

	public ScriptingEvent(int eventType, ScriptingObject data) {
		this.eventType = eventType;
		this.data = data;
	}

	public int getEventType() {
		return eventType;
	}

	public ScriptingObject getData() {
		return data;
	}
}
