/* Stand-in for the OmniVista server client API (in-process, no OV server): XYException. */
package com.alcatel.ov1.util.shared;

public class XYException extends Exception {

	private static final long serialVersionUID = 1L;

	public XYException(String message) {
		super(message);
	}

	public XYException(Throwable cause, String message) {
		super(message, cause);
	}
}
