/* Stand-in for the OmniVista server client API: SnmpTrapReplay, replay of the traps a device sent while they were lost. */
package com.alcatel.ov1.snmp.server;

import com.alcatel.ov1.traps.server.ImplTrapServer;

import java.util.List;

/**
 * Trap replay asks a device again for the traps that are missing from those the trap server holds from it: a gap is
 * a request id missing between two request ids of its traps (see ImplTrapServer#getRequestIds; a deleted trap leaves
 * one). Automatic replay is on or off as the trap server's setting says.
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
		List<Long> ids = ImplTrapServer.instance().getRequestIds(ipAddress);
		for (int i = 0; i + 1 < ids.size(); i++) {
			if (ids.get(i + 1).longValue() > ids.get(i).longValue() + 1) {
				return Long.valueOf(ids.get(i).longValue() + 1);
			}
		}
		return null;
	}
}
