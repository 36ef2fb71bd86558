/* Stand-in for the OmniVista server client API: TrapAbsorbedStatus, whether a trap was absorbed (folded into an earlier one). */
package com.alcatel.ov1.traps.shared;

public enum TrapAbsorbedStatus {
	NOT_ABSORBED, ABSORBED
}
