/* Stand-in for the OmniVista server client API (in-process, no OV server): LoginSession. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.security.shared.User;

import java.io.Serializable;

/** A logged-in user's session. */
public class LoginSession implements Serializable {

	private static final long serialVersionUID = 1L;

	private final LoginSessionId loginSessionId;
	private final User user;

	public LoginSession(LoginSessionId loginSessionId, User user) {
		this.loginSessionId = loginSessionId;
		this.user = user;
	}

	public LoginSessionId getLoginSessionId() {
		return loginSessionId;
	}

	public User getUser() {
		return user;
	}
}
