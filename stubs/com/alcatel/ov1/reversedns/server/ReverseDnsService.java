/* Stand-in for the OmniVista server client API (in-process, no OV server): ReverseDnsService. */
package com.alcatel.ov1.reversedns.server;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Reverse DNS through this machine's resolver; the address itself when it has no name. */
public class ReverseDnsService {

	private static final ReverseDnsService INSTANCE = new ReverseDnsService();

	public static ReverseDnsService instance() {
		return INSTANCE;
	}

	public String getHorriblySlowLiveReverseDns(String ipAddress) {
		if (ipAddress == null) {
			return null;
		}
		try {
			return InetAddress.getByName(ipAddress).getCanonicalHostName();
		} catch (UnknownHostException e) {
			return ipAddress;
		}
	}
}
