/* Stand-in for the OmniVista server client API (in-process, no OV server): Log4jErrorHandler. */
package com.alcatel.ov1.util.shared;

/** Error handler that writes to the logging system (slf4j/logback here). */
public class Log4jErrorHandler extends ErrorHandler {
}
