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
 * "securityview/Groups" properties; null when no such user or group was stored.
 */
public class SecurityRemoteOperationsStandIn implements SecurityRemoteOperations {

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
		return null;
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
