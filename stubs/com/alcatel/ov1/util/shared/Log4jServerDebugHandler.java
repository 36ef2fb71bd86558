/* Stand-in for the OmniVista server client API (in-process, no OV server): Log4jServerDebugHandler. */
package com.alcatel.ov1.util.shared;

/** Debug handler naming the server log file that debug output belongs to. */
public class Log4jServerDebugHandler {

	private final String logFileName;

	public Log4jServerDebugHandler(String logFileName) {
		this.logFileName = logFileName;
	}

	public String getLogFileName() {
		return logFileName;
	}
}
