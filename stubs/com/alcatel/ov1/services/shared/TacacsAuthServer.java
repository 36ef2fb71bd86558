/* Stand-in for the OmniVista server client API (in-process, no OV server): TacacsAuthServer. */
package com.alcatel.ov1.services.shared;

/** A TACACS+ authentication server. */
public class TacacsAuthServer extends AuthenticationServer {

	private static final long serialVersionUID = 1L;

	/** The server's own port (declared here as well: ovclient looks the accessor up on this class). */
	@Override
	public int getPort() {
		return super.getPort();
	}

	@Override
	public void setPort(int port) {
		super.setPort(port);
	}
}
