/* Stand-in for the OmniVista server client API (in-process, no OV server): UniqueId. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** A unique key (e.g. of an event). */
public class UniqueId implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;

	public UniqueId(String id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UniqueId && id.equals(((UniqueId) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
