/* Stand-in for the OmniVista server client API (in-process, no OV server): ReverseDnsService. */
package com.alcatel.ov1.reversedns.server;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Live DNS through this machine's resolver: the name of an address (the address itself when it has no name), or
 * the address of a name. An unknown host fails (UnknownHostException).
 */
public class ReverseDnsService {

	private static final ReverseDnsService INSTANCE = new ReverseDnsService();

	public static ReverseDnsService instance() {
		return INSTANCE;
	}

	public String getHorriblySlowLiveReverseDns(String ipAddress) throws UnknownHostException {
		if (ipAddress == null) {
			return null;
		}
		InetAddress address = InetAddress.getByName(ipAddress);
		return address.getHostAddress().equals(ipAddress) ? address.getCanonicalHostName() : address.getHostAddress();
	}
}
