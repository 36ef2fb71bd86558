/* Stand-in for the OmniVista server client API (in-process, no OV server): SecurityRemoteOperationsStandIn. */
package com.alcatel.ov1.security.shared;

import com.alcatel.ov1.securityview.shared.GroupsCollection;
import com.alcatel.ov1.securityview.shared.GroupsObj;
import com.alcatel.ov1.securityview.shared.SecurityViewTarget;
import com.alcatel.ov1.securityview.shared.UsersCollection;
import com.alcatel.ov1.securityview.shared.UsersObj;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.LoginSessionId;

import java.util.Iterator;

/**
 * Finds users and groups in the lists applied through the "securityview/Users" and
 * "securityview/Groups" properties; null when no such user or group was stored (but for the server's built-in
 * administrator "admin").
 */
public class SecurityRemoteOperationsStandIn implements SecurityRemoteOperations {

	/** The server's built-in administrator account (every OV server has it), when no stored user has its login. */
	private static final User ADMIN = new User("admin", "", "admin", "");

	@Override
	public User getSecurityUser(LoginSessionId sessionId, String login) {
		Object users = ClientPropertyAdapter.getStoredValue("securityview/Users", new SecurityViewTarget(sessionId), "Users");
		if (users instanceof UsersCollection) {
			for (Iterator it = ((UsersCollection) users).iterator(); it.hasNext();) {
				UsersObj u = (UsersObj) it.next();
				if (u.getLogin().equals(login)) {
					return u.getRefUser();
				}
			}
		}
		return ADMIN.getUserName().equals(login) ? ADMIN : null;
	}

	@Override
	public Group getSecurityGroup(LoginSessionId sessionId, String name) {
		Object groups = ClientPropertyAdapter.getStoredValue("securityview/Groups", new SecurityViewTarget(sessionId), "Groups");
		if (groups instanceof GroupsCollection) {
			for (Iterator it = ((GroupsCollection) groups).iterator(); it.hasNext();) {
				GroupsObj g = (GroupsObj) it.next();
				if (g.getName().equals(name)) {
					return g.getRefGroup();
				}
			}
		}
		return null;
	}
}
