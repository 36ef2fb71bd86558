/* Stand-in for the OmniVista server client API (in-process, no OV server): LoginOperations. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.util.shared.XYMistakeException;

/** Login and logout against the OV server. */
public interface LoginOperations {

	LoginResult login(String userName, String password) throws XYMistakeException;

	LoginSession getLoginSession();

	void addWeakLogoutListener(LogoutListener listener);

	void logout(LoginSessionId sessionId, boolean initiatedByClient);

	void logout();
}
