/* Stand-in for the OmniVista server client API: WarningTrapFilter, passes the traps of severity Warning. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.security.shared.User;

public class WarningTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final User user;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;

	public WarningTrapFilter(User user, TrapAbsorbedStatusFilter absorbedStatusFilter) {
		this.user = user;
		this.absorbedStatusFilter = absorbedStatusFilter;
	}

	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		return trap.getSeverity() == 2 && absorbedStatusFilter.filterTrap(newTrap, trap);
	}
}
