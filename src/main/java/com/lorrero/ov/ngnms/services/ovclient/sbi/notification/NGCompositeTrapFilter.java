package com.lorrero.ov.ngnms.services.ovclient.sbi.notification;

import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * A composite trap filter is a filter which combines internal criteria. It is only possible to add
 * and not remove filters in the trap filter. When filtering traps, the trap is accepted if one or
 * more filters accept the trap, irrespective of the order of filters.
 */
public class NGCompositeTrapFilter implements TrapFilter {

	/**
	 * Set once a null filter is added; since filters are never removed, it then stays set for the
	 * life of the object.
	 */
	boolean _haveNullFilter = false;
	List /* TrapFilter */ _filters;

	public NGCompositeTrapFilter() {
		_filters = new ArrayList(10);
	}

	public NGCompositeTrapFilter(TrapFilter filter) {
		_filters = new ArrayList(10);
		addTrapFilter(filter);
	}

	/**
	 * A null filter is stored like any other, but it turns this composite into one that accepts
	 * every trap.
	 */
	public synchronized void addTrapFilter(TrapFilter filter) {
		_filters.add(filter);
		if (filter == null) {
			_haveNullFilter = true;
		}
	}

	public synchronized boolean filterTrap(boolean newTrap, TrapDescriptor trap) throws Exception {

		// A null entry means accept everything, and checking it first keeps the loop below from
		// calling filterTrap on null.
		if (_haveNullFilter) {
			return true;
		}

		// go through the list of filters to find one that accepts the trap.
		for (Iterator iter = _filters.iterator(); iter.hasNext();) {
			TrapFilter filter = (TrapFilter) iter.next();
			if (filter.filterTrap(newTrap, trap)) {
				return true;
			}
		}
		return false;
	}

}
