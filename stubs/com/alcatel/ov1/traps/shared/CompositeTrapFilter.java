/* Stand-in for the OmniVista server client API: CompositeTrapFilter, passes a trap that any of its filters passes. */
package com.alcatel.ov1.traps.shared;

import java.util.ArrayList;
import java.util.List;

public class CompositeTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final List<TrapFilter> filters = new ArrayList<TrapFilter>();

	public CompositeTrapFilter() {
	}

	/** A null filter passes every trap. */
	public synchronized void addTrapFilter(TrapFilter filter) {
		filters.add(filter);
	}

	public synchronized boolean filterTrap(boolean newTrap, TrapDescriptor trap) throws Exception {
		for (TrapFilter filter : filters) {
			if (filter == null || filter.filterTrap(newTrap, trap)) {
				return true;
			}
		}
		return false;
	}
}
