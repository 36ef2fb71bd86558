/* Stand-in for the OmniVista server client API: AckTrapFilter, passes the traps acknowledged. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.security.shared.User;

public class AckTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final User user;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;

	public AckTrapFilter(User user, TrapAbsorbedStatusFilter absorbedStatusFilter) {
		this.user = user;
		this.absorbedStatusFilter = absorbedStatusFilter;
	}

	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		return trap.isAcknowledged() && absorbedStatusFilter.filterTrap(newTrap, trap);
	}
}
