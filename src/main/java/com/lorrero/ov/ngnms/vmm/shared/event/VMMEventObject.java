package com.lorrero.ov.ngnms.vmm.shared.event;

import java.io.Serializable;
import java.util.Map;

/** A VMM event: its type and its values (for changelocation: the SAA moves, by VM MAC). */
public class VMMEventObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private VMMEventType eventType;
	private Map<String, String> values;

	public VMMEventType getEventType() {
		return eventType;
	}

	public void setEventType(VMMEventType eventType) {
		this.eventType = eventType;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public void setValues(Map<String, String> values) {
		this.values = values;
	}
}
