/* Stand-in for the OmniVista server client API: LoginUserTrapFilter, passes the traps a user may see. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;

/** No per-user device restriction is kept in this process: every trap of the selected stream passes. */
public class LoginUserTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final User user;
	private final DiscGetIpAddrType addressType;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;

	public LoginUserTrapFilter(User user, DiscGetIpAddrType addressType, TrapAbsorbedStatusFilter absorbedStatusFilter) {
		this.user = user;
		this.addressType = addressType;
		this.absorbedStatusFilter = absorbedStatusFilter;
	}

	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		return absorbedStatusFilter.filterTrap(newTrap, trap);
	}
}
