/* Stand-in for the OmniVista server client API: TrapFilter, selects traps. */
package com.alcatel.ov1.traps.shared;

import java.io.Serializable;

public interface TrapFilter extends Serializable {

	/** True when the trap passes this filter. */
	boolean filterTrap(boolean newTrap, TrapDescriptor trap) throws Exception;
}
