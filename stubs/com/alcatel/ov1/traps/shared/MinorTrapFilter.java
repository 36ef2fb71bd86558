/* Stand-in for the OmniVista server client API: MinorTrapFilter, passes the traps of severity Minor. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.security.shared.User;

public class MinorTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final User user;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;

	public MinorTrapFilter(User user, TrapAbsorbedStatusFilter absorbedStatusFilter) {
		this.user = user;
		this.absorbedStatusFilter = absorbedStatusFilter;
	}

	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		return trap.getSeverity() == 3 && absorbedStatusFilter.filterTrap(newTrap, trap);
	}
}
