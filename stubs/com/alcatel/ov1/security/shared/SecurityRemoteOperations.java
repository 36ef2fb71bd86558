/* Stand-in for the OmniVista server client API (in-process, no OV server): SecurityRemoteOperations. */
package com.alcatel.ov1.security.shared;

import com.alcatel.ov1.services.shared.LoginSessionId;

/** Looks up the server's users and groups. */
public interface SecurityRemoteOperations {

	User getSecurityUser(LoginSessionId sessionId, String login);

	Group getSecurityGroup(LoginSessionId sessionId, String name);
}
