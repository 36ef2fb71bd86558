/* Stand-in for the OmniVista server client API (in-process, no OV server): XYFinally. */
package com.alcatel.ov1.util.shared;

/** Helpers for finally blocks that must not lose an exception. */
public final class XYFinally {

	private XYFinally() {
	}

	/** Keeps the first exception; later ones are attached to it as suppressed. */
	public static Exception buildThrowEx(Exception built, Exception ex) {
		if (built == null) {
			return ex;
		}
		if (ex != null && ex != built) {
			built.addSuppressed(ex);
		}
		return built;
	}
}
