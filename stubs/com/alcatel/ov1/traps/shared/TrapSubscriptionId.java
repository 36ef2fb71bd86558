/* Stand-in for the OmniVista server client API: TrapSubscriptionId, an identity given out by the trap service. */
package com.alcatel.ov1.traps.shared;

import java.io.Serializable;

public final class TrapSubscriptionId implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long id;

	public TrapSubscriptionId(long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TrapSubscriptionId && ((TrapSubscriptionId) other).id == id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		return String.valueOf(id);
	}
}
