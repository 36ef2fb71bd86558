/* Stand-in for the OmniVista server client API (in-process, no OV server): NetAddressException. */
package com.alcatel.ov1.util.shared;

public class NetAddressException extends XYException {

	private static final long serialVersionUID = 1L;

	public NetAddressException(String message) {
		super(message);
	}
}
