/* Stand-in for the OmniVista server client API (in-process, no OV server): FtpProtocolException. */
package com.alcatel.ov1.util.shared;

public class FtpProtocolException extends XYException {

	private static final long serialVersionUID = 1L;

	public FtpProtocolException(String message) {
		super(message);
	}
}
