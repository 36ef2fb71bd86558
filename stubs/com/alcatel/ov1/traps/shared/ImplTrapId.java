/* Stand-in for the OmniVista server client API: ImplTrapId, a trap identity by number. */
package com.alcatel.ov1.traps.shared;

public class ImplTrapId implements TrapId {

	private static final long serialVersionUID = 1L;

	private final long id;

	public ImplTrapId(Long id) {
		this.id = id.longValue();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ImplTrapId && ((ImplTrapId) other).id == id;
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
