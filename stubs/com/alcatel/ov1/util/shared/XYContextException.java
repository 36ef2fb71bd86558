/* Stand-in for the OmniVista server client API (in-process, no OV server): XYContextException. */
package com.alcatel.ov1.util.shared;

public class XYContextException extends XYException {

	private static final long serialVersionUID = 1L;

	public XYContextException(Throwable cause, String message) {
		super(cause, message);
	}
}
