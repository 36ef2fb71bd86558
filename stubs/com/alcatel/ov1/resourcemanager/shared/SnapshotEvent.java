/* Stand-in for the OmniVista server client API: SnapshotEvent, a backup (snapshot) was added (0), changed (1) or removed (2). */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class SnapshotEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final int eventType;
	private final Snapshot data;
	private final String tenantId;

	public SnapshotEvent(int eventType, Snapshot data, String tenantId) {
		this.eventType = eventType;
		this.data = data;
		this.tenantId = tenantId;
	}

	public int getEventType() {
		return eventType;
	}

	public Snapshot getData() {
		return data;
	}

	public String getTenantId() {
		return tenantId;
	}
}
