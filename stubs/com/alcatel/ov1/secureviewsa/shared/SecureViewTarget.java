/* Stand-in for the OmniVista server client API (in-process, no OV server): SecureViewTarget. */
package com.alcatel.ov1.secureviewsa.shared;

import com.alcatel.ov1.services.shared.TargetDescriptor;

/** The SecureView security application (one per server). */
public class SecureViewTarget implements TargetDescriptor {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "secureviewsa";
	}
}
