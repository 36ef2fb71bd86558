/* Stand-in for the OmniVista server client API (in-process, no OV server): UnpTarget. */
package com.alcatel.ov1.accessguardian.shared;

import com.alcatel.ov1.services.shared.TargetDescriptor;

/** The access guardian's user network profiles (one per server). */
public class UnpTarget implements TargetDescriptor {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "accessguardian/unp";
	}
}
