/* Stand-in for the OmniVista server client API (in-process, no OV server): SecurityViewTarget. */
package com.alcatel.ov1.securityview.shared;

import com.alcatel.ov1.services.shared.LoginSessionId;
import com.alcatel.ov1.services.shared.TargetDescriptor;

/** The server's security view (its users and groups), reached through a login session. */
public class SecurityViewTarget implements TargetDescriptor {

	private static final long serialVersionUID = 1L;

	private final LoginSessionId loginSessionId;

	public SecurityViewTarget(LoginSessionId loginSessionId) {
		this.loginSessionId = loginSessionId;
	}

	public LoginSessionId getLoginSessionId() {
		return loginSessionId;
	}

	/** One security view per server, whichever session reaches it. */
	@Override
	public String toString() {
		return "securityview";
	}
}
