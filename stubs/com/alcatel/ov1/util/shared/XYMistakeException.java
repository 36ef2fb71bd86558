/* Stand-in for the OmniVista server client API (in-process, no OV server): XYMistakeException. */
package com.alcatel.ov1.util.shared;

public class XYMistakeException extends XYException {

	private static final long serialVersionUID = 1L;

	public XYMistakeException(String message) {
		super(message);
	}
}
