/* Stand-in for the OmniVista server client API (in-process, no OV server): SecurityRemoteOperationsStandIn. */
package com.alcatel.ov1.security.shared;

import com.alcatel.ov1.securityview.shared.GroupsCollection;
import com.alcatel.ov1.securityview.shared.GroupsObj;
import com.alcatel.ov1.securityview.shared.SecurityViewTarget;
import com.alcatel.ov1.securityview.shared.UsersCollection;
import com.alcatel.ov1.securityview.shared.UsersObj;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.LoginSessionId;
import com.alcatel.ov1.util.shared.XYAbstractCollection;
import org.apache.commons.lang.SerializationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds users and groups in the lists applied through the "securityview/Users" and
 * "securityview/Groups" properties and hands out a copy, as the server does; null when no such user or group was
 * stored (but for the server's built-in administrator "admin"). Keeps the server's one record of group membership,
 * which the stored users and groups both show.
 */
public class SecurityRemoteOperationsStandIn implements SecurityRemoteOperations {

	/** The server's built-in administrator account (every OV server has it), when no stored user has its login. */
	private static final User ADMIN = new User("admin", "", "admin", "");

	/** The server's one record of group membership: [login, group name] pairs. */
	private static final Set<List<String>> MEMBERSHIP = new LinkedHashSet<List<String>>();

	/**
	 * ClientPropertyAdapter hands each list it applied here: the groups of each applied user, and the users of each
	 * applied group, replace what the record held for it; then every stored user and group shows the record.
	 */
	public static void applied(XYAbstractCollection changes) {
		synchronized (MEMBERSHIP) {
			for (Iterator it = changes.iterator(); it.hasNext();) {
				Object row = it.next();
				if (row instanceof UsersObj && ((UsersObj) row).getRefUser() != null) {
					take(0, ((UsersObj) row).getLogin(), ((UsersObj) row).getRefUser().groups());
				} else if (row instanceof GroupsObj && ((GroupsObj) row).getRefGroup() != null) {
					take(1, ((GroupsObj) row).getName(), ((GroupsObj) row).getRefGroup().users());
				}
			}
			Object users = ClientPropertyAdapter.getStoredValue("securityview/Users", new SecurityViewTarget(null), "Users");
			for (Iterator it = users == null ? Collections.emptyIterator() : ((UsersCollection) users).iterator(); it.hasNext();) {
				UsersObj u = (UsersObj) it.next();
				User ref = u.getRefUser();
				if (ref != null) {
					for (Object group : Collections.list(ref.groups())) {
						ref.removeGroupReference((String) group);
					}
					for (String group : others(0, u.getLogin())) {
						ref.addGroupReference(group);
					}
				}
			}
			Object groups = ClientPropertyAdapter.getStoredValue("securityview/Groups", new SecurityViewTarget(null), "Groups");
			for (Iterator it = groups == null ? Collections.emptyIterator() : ((GroupsCollection) groups).iterator(); it.hasNext();) {
				GroupsObj g = (GroupsObj) it.next();
				Group ref = g.getRefGroup();
				if (ref != null) {
					for (Object user : Collections.list(ref.users())) {
						ref.removeUser((String) user);
					}
					for (String user : others(1, g.getName())) {
						ref.addUser(user);
					}
				}
			}
		}
	}

	/** The record's pairs with the name on the side (0: login, 1: group) become the name with each of the others. */
	private static void take(int side, String name, Enumeration others) {
		MEMBERSHIP.removeIf(pair -> pair.get(side).equals(name));
		while (others.hasMoreElements()) {
			String other = (String) others.nextElement();
			MEMBERSHIP.add(side == 0 ? Arrays.asList(name, other) : Arrays.asList(other, name));
		}
	}

	/** The names paired with the name on the side (0: the groups of a login, 1: the logins of a group). */
	private static List<String> others(int side, String name) {
		List<String> others = new ArrayList<String>();
		for (List<String> pair : MEMBERSHIP) {
			if (pair.get(side).equals(name)) {
				others.add(pair.get(1 - side));
			}
		}
		return others;
	}

	@Override
	public User getSecurityUser(LoginSessionId sessionId, String login) {
		Object users = ClientPropertyAdapter.getStoredValue("securityview/Users", new SecurityViewTarget(sessionId), "Users");
		if (users instanceof UsersCollection) {
			for (Iterator it = ((UsersCollection) users).iterator(); it.hasNext();) {
				UsersObj u = (UsersObj) it.next();
				if (u.getLogin().equals(login)) {
					return (User) SerializationUtils.clone(u.getRefUser());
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
					return (Group) SerializationUtils.clone(g.getRefGroup());
				}
			}
		}
		return null;
	}
}
