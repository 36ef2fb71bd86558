/* Stand-in for the OmniVista server client API (in-process, no OV server): XYDefaultAOSAuthObject. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

/** The authentication servers an AOS switch uses, per service (rows) in order of preference (columns). */
public class XYDefaultAOSAuthObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private final AuthenticationServer[][] servers;

	public XYDefaultAOSAuthObject(AuthenticationServer[][] servers) {
		this.servers = servers;
	}

	public AuthenticationServer[][] getAllAuthServers() {
		return servers;
	}
}
