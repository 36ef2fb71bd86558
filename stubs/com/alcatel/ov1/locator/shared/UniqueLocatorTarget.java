/* Stand-in for the OmniVista server client API: UniqueLocatorTarget, the target naming the locator service. */
package com.alcatel.ov1.locator.shared;

import com.alcatel.ov1.services.shared.UniqueTargetDescriptor;

public class UniqueLocatorTarget extends UniqueTargetDescriptor {

	private static final long serialVersionUID = 1L;

	public UniqueLocatorTarget() {
	}
}
