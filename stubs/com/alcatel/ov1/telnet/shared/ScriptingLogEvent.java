/* Stand-in for the OmniVista server client API: ScriptingLogEvent, a script log was created (1) or deleted (2). */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class ScriptingLogEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final int eventType;
	private final ScriptingLogObject data;

	public ScriptingLogEvent(int eventType, ScriptingLogObject data) {
		this.eventType = eventType;
		this.data = data;
	}

	public int getEventType() {
		return eventType;
	}

	public ScriptingLogObject getData() {
		return data;
	}
}
