/* Stand-in for the OmniVista server client API: MutableTrapDescriptor, a trap whose acknowledgement can change. */
package com.alcatel.ov1.traps.shared;

public interface MutableTrapDescriptor extends TrapDescriptor {

	void setAcknowledged(boolean acknowledged);
}
