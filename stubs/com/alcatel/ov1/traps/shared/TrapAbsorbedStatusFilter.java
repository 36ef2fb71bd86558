/* Stand-in for the OmniVista server client API: TrapAbsorbedStatusFilter, selects the trap stream before or after absorption. */
package com.alcatel.ov1.traps.shared;

public class TrapAbsorbedStatusFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	/** Every trap, absorbed or not. */
	public static final TrapAbsorbedStatusFilter ALL_STREAMS_FILTER = new TrapAbsorbedStatusFilter(true);
	/** The traps left after absorption. */
	public static final TrapAbsorbedStatusFilter POST_STREAM_FILTER = new TrapAbsorbedStatusFilter(false);

	private final boolean includeAbsorbed;

	private TrapAbsorbedStatusFilter(boolean includeAbsorbed) {
		this.includeAbsorbed = includeAbsorbed;
	}

	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		if (includeAbsorbed || !(trap instanceof com.alcatel.ov1.snmp.server.SnmpTrapDescriptor)) {
			return true;
		}
		return ((com.alcatel.ov1.snmp.server.SnmpTrapDescriptor) trap).getAbsorbedStatus() != TrapAbsorbedStatus.ABSORBED;
	}
}
