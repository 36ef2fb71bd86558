/* Stand-in for the OmniVista server client API: UniqueTrapTarget, the target naming the trap configuration. */
package com.alcatel.ov1.traps.client;

import com.alcatel.ov1.services.shared.UniqueTargetDescriptor;

public class UniqueTrapTarget extends UniqueTargetDescriptor {

	private static final long serialVersionUID = 1L;

	public UniqueTrapTarget() {
	}
}
