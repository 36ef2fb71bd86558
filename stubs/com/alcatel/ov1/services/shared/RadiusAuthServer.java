/* Stand-in for the OmniVista server client API (in-process, no OV server): RadiusAuthServer. */
package com.alcatel.ov1.services.shared;

/** A RADIUS authentication server. */
public class RadiusAuthServer extends AuthenticationServer {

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

	private int accountingPort;

	public int getAccountingPort() {
		return accountingPort;
	}

	public void setAccountingPort(int accountingPort) {
		this.accountingPort = accountingPort;
	}
}
