/* Stand-in for the OmniVista server client API: TimeDurationTrapFilter, passes the traps received in a time range. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.security.shared.User;

import java.util.Date;

public class TimeDurationTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final User user;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;
	private final Date after;
	private final Date before;

	/** after/before may be null (no bound). */
	public TimeDurationTrapFilter(User user, TrapAbsorbedStatusFilter absorbedStatusFilter, Date after, Date before) {
		this.user = user;
		this.absorbedStatusFilter = absorbedStatusFilter;
		this.after = after;
		this.before = before;
	}

	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		Date date = trap.getDate();
		if (date == null) {
			return false;
		}
		return (after == null || !date.before(after)) && (before == null || !date.after(before))
				&& absorbedStatusFilter.filterTrap(newTrap, trap);
	}
}
