/* Stand-in for the OmniVista server client API (in-process, no OV server): LogoutListener. */
package com.alcatel.ov1.services.shared;

/** Told when a login session ends. */
public interface LogoutListener {

	void logoutListener(LoginSessionId sessionId, boolean initiatedByClient);
}
