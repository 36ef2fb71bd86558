/* Stand-in for the OmniVista server client API (in-process, no OV server): IOvPolSvcStatusStandIn. */
package com.alcatel.ov1.services.shared;

/** An operation outcome: success, or failure with a message. */
public class IOvPolSvcStatusStandIn implements IOvPolSvcStatus {

	private final boolean success;
	private final String message;

	public IOvPolSvcStatusStandIn() {
		this(true, null);
	}

	public IOvPolSvcStatusStandIn(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	@Override
	public boolean success() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
