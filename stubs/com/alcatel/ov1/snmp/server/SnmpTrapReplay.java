/* Stand-in for the OmniVista server client API: SnmpTrapReplay, replay of the traps a device sent while they were lost. */
package com.alcatel.ov1.snmp.server;

import com.alcatel.ov1.traps.server.ImplTrapServer;

/**
 * Trap replay needs the sequence numbers of the traps received from each device; no trap is received from a device
 * in this process, so there is no gap. Automatic replay is on or off as the trap server's setting says.
 */
public class SnmpTrapReplay {

	private static final SnmpTrapReplay INSTANCE = new SnmpTrapReplay();

	private SnmpTrapReplay() {
	}

	public static SnmpTrapReplay instance() {
		return INSTANCE;
	}

	/** The trap server's setting "EnableAutoTrapReplay" (of the default tenant). */
	public boolean isAutomaticTrapReplayEnabled() {
		Object enabled = ImplTrapServer.instance().getTrapServiceAttribute(ImplTrapServer.ENABLE_AUTO_TRAP_REPLAY, null);
		return enabled != null && Boolean.parseBoolean(enabled.toString());
	}

	/** The request id of the oldest gap in the traps of the device, null when there is none. */
	public Long findOldestGapReqId(String ipAddress) {
		return null;
	}
}
