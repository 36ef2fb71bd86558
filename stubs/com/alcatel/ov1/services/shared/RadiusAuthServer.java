/* Stand-in for the OmniVista server client API (in-process, no OV server): RadiusAuthServer. */
package com.alcatel.ov1.services.shared;

/** A RADIUS authentication server. */
public class RadiusAuthServer extends AuthenticationServer {

	private static final long serialVersionUID = 1L;

	private int accountingPort;

	public int getAccountingPort() {
		return accountingPort;
	}

	public void setAccountingPort(int accountingPort) {
		this.accountingPort = accountingPort;
	}
}
