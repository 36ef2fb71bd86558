/* Stand-in for the OmniVista server client API: SnmpTrapReplay, replay of the traps a device sent while they were lost. */
package com.alcatel.ov1.snmp.server;

/**
 * Trap replay needs the sequence numbers of the traps received from each device; no trap is received from a device
 * in this process, so there is no gap, and automatic replay is off.
 */
public class SnmpTrapReplay {

	private static final SnmpTrapReplay INSTANCE = new SnmpTrapReplay();

	private SnmpTrapReplay() {
	}

	public static SnmpTrapReplay instance() {
		return INSTANCE;
	}

	public boolean isAutomaticTrapReplayEnabled() {
		return false;
	}

	/** The request id of the oldest gap in the traps of the device, null when there is none. */
	public Long findOldestGapReqId(String ipAddress) {
		return null;
	}
}
