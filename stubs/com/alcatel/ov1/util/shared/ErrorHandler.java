/* Stand-in for the OmniVista server client API (in-process, no OV server): ErrorHandler. */
package com.alcatel.ov1.util.shared;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Reports errors to the user; in this process that is the log. */
public class ErrorHandler {

	private static final Logger LOG = LoggerFactory.getLogger(ErrorHandler.class);

	/** The handler of the current handler stack (see {@link CurrentHandlers}). */
	public static ErrorHandler current() {
		HandlerStack stack = CurrentHandlers.getHandlerStack();
		if (stack != null && stack.getContext().getErrorHandler() != null) {
			return stack.getContext().getErrorHandler();
		}
		return new ErrorHandler();
	}

	public void notifyUser(String message) {
		LOG.error(message);
	}

	public void notifyUser(Throwable t) {
		LOG.error(String.valueOf(t.getMessage()), t);
	}

	public void notifyUser(String message, Throwable t) {
		LOG.error(message, t);
	}
}
