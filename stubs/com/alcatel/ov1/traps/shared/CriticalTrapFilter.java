/* Stand-in for the OmniVista server client API: CriticalTrapFilter, passes the traps of severity Critical. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.security.shared.User;

public class CriticalTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final User user;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;

	public CriticalTrapFilter(User user, TrapAbsorbedStatusFilter absorbedStatusFilter) {
		this.user = user;
		this.absorbedStatusFilter = absorbedStatusFilter;
	}

	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		return trap.getSeverity() == 5 && absorbedStatusFilter.filterTrap(newTrap, trap);
	}
}
