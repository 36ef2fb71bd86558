/* Stand-in for the OmniVista server client API (in-process, no OV server): ChainedTrapFilter. */
package com.alcatel.ov1.eventview.shared;

import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;

/** Two trap filters, both of which a trap must pass. */
public class ChainedTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final TrapFilter first;
	private final TrapFilter second;

	public ChainedTrapFilter(TrapFilter first, TrapFilter second) {
		this.first = first;
		this.second = second;
	}

	public TrapFilter getFirst() {
		return first;
	}

	public TrapFilter getSecond() {
		return second;
	}

	/** A null filter passes every trap; the second filter is not asked when the first rejects the trap. */
	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) throws Exception {
		return (first == null || first.filterTrap(newTrap, trap)) && (second == null || second.filterTrap(newTrap, trap));
	}
}
