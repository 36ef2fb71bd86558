/* Stand-in for the OmniVista server client API (in-process, no OV server): ErrorHandlers. */
package com.alcatel.ov1.util.shared;

/** Access to the error handler of the current handler stack. */
public final class ErrorHandlers {

	private ErrorHandlers() {
	}

	public static ErrorHandler current() {
		return ErrorHandler.current();
	}
}
