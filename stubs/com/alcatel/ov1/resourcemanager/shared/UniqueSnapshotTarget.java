/* Stand-in for the OmniVista server client API: UniqueSnapshotTarget, the target naming the resource manager (backup/restore) service. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.services.shared.UniqueTargetDescriptor;

public class UniqueSnapshotTarget extends UniqueTargetDescriptor {

	private static final long serialVersionUID = 1L;

	public UniqueSnapshotTarget() {
	}

	public UniqueSnapshotTarget(String key, String name) {
		super(key, name, name);
	}
}
