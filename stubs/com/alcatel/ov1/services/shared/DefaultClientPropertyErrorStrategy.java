/* Stand-in for the OmniVista server client API (in-process, no OV server): DefaultClientPropertyErrorStrategy. */
package com.alcatel.ov1.services.shared;

/** What apply/update do with component exceptions: ignore them, or throw (the first one). */
public final class DefaultClientPropertyErrorStrategy {

	public static final DefaultClientPropertyErrorStrategy IGNORE = new DefaultClientPropertyErrorStrategy(false);
	public static final DefaultClientPropertyErrorStrategy PROPAGATE = new DefaultClientPropertyErrorStrategy(true);
	public static final DefaultClientPropertyErrorStrategy PROPAGATE_FIRST = new DefaultClientPropertyErrorStrategy(true);

	private final boolean propagate;

	private DefaultClientPropertyErrorStrategy(boolean propagate) {
		this.propagate = propagate;
	}

	public boolean isPropagate() {
		return propagate;
	}
}
