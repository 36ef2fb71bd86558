/* Stand-in for the OmniVista server client API (in-process, no OV server): LoginSessionId. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** Identifies a login session and the client address it was opened from. */
public class LoginSessionId implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String clientAddress;

	public LoginSessionId(String id, String clientAddress) {
		this.id = id;
		this.clientAddress = clientAddress;
	}

	/** The address of the client that opened the session. */
	public String getClientAddress() {
		return clientAddress;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LoginSessionId && id.equals(((LoginSessionId) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
