/* Stand-in for the OmniVista server client API (in-process, no OV server): AuthServer. */
package com.alcatel.ov1.authServers.shared;

import java.io.Serializable;

/** The server users log in against: its name and kind (e.g. 10 local, 2 external). */
public class AuthServer implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final int type;

	public AuthServer(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
