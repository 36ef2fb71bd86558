/* Stand-in for the OmniVista server client API (in-process, no OV server): LoginResult. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.security.shared.User;

import java.io.Serializable;

/** The outcome of a successful login. */
public class LoginResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final User user;
	private final boolean useSsl;

	public LoginResult(User user, boolean useSsl) {
		this.user = user;
		this.useSsl = useSsl;
	}

	public User getUser() {
		return user;
	}

	public boolean getUseSsl() {
		return useSsl;
	}
}
