/* Stand-in for the OmniVista server client API (in-process, no OV server): XYValidateException. */
package com.alcatel.ov1.util.shared;

public class XYValidateException extends XYException {

	private static final long serialVersionUID = 1L;

	public XYValidateException(String message) {
		super(message);
	}
}
