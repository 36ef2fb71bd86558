/* Stand-in for the OmniVista server client API (in-process, no OV server): QMTarget. */
package com.alcatel.ov1.quarantine.shared;

import com.alcatel.ov1.services.shared.TargetDescriptor;

/** The quarantine manager (one per server). */
public class QMTarget implements TargetDescriptor {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "quarantine";
	}
}
