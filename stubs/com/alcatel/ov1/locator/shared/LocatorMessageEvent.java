/* Stand-in for the OmniVista server client API: LocatorMessageEvent, the result (or progress) of a locator search or poll. */
package com.alcatel.ov1.locator.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.services.shared.UniqueId;

public class LocatorMessageEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final int eventType;
	private final Object object;
	private final UniqueId key;

	/** key: the id of the search or poll request the event answers. */
	public LocatorMessageEvent(int eventType, Object object, UniqueId key) {
		this.eventType = eventType;
		this.object = object;
		this.key = key;
	}

	public int getEventType() {
		return eventType;
	}

	public Object getObject() {
		return object;
	}

	public UniqueId getKey() {
		return key;
	}
}
