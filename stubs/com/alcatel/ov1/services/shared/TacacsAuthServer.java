/* Stand-in for the OmniVista server client API (in-process, no OV server): TacacsAuthServer. */
package com.alcatel.ov1.services.shared;

/** A TACACS+ authentication server. */
public class TacacsAuthServer extends AuthenticationServer {

	private static final long serialVersionUID = 1L;
}
