/* Stand-in for the OmniVista server client API (in-process, no OV server): HandlerContext. */
package com.alcatel.ov1.util.shared;

/** The handlers (error, debug) and debug level in force for a thread. */
public class HandlerContext {

	private final int debugLevel;
	private final ErrorHandler errorHandler;
	private final Log4jServerDebugHandler debugHandler;

	public HandlerContext(int debugLevel, ErrorHandler errorHandler, Log4jServerDebugHandler debugHandler) {
		this.debugLevel = debugLevel;
		this.errorHandler = errorHandler;
		this.debugHandler = debugHandler;
	}

	public int getDebugLevel() {
		return debugLevel;
	}

	public ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	public Log4jServerDebugHandler getDebugHandler() {
		return debugHandler;
	}
}
