/* Stand-in for the OmniVista server client API (in-process, no OV server): AceAuthServer. */
package com.alcatel.ov1.services.shared;

/** An RSA ACE authentication server. */
public class AceAuthServer extends AuthenticationServer {

	private static final long serialVersionUID = 1L;
}
