/* Stand-in for the OmniVista server client API (in-process, no OV server): LoginOperationsStandIn. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.securityview.shared.SecurityViewTarget;
import com.alcatel.ov1.securityview.shared.UsersCollection;
import com.alcatel.ov1.securityview.shared.UsersObj;
import com.alcatel.ov1.util.shared.XYMistakeException;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * In-memory login: a user may log in when the user list applied through the "securityview/Users"
 * property holds that login with that password. Logout tells the registered (weakly held) listeners.
 */
public class LoginOperationsStandIn implements LoginOperations {

	private final List<WeakReference<LogoutListener>> listeners = new ArrayList<WeakReference<LogoutListener>>();
	private volatile LoginSession loginSession;

	@Override
	public LoginResult login(String userName, String password) throws XYMistakeException {
		Object users = ClientPropertyAdapter.getStoredValue("securityview/Users", new SecurityViewTarget(null), "Users");
		if (users instanceof UsersCollection) {
			for (Iterator it = ((UsersCollection) users).iterator(); it.hasNext();) {
				UsersObj u = (UsersObj) it.next();
				if (u.getLogin().equals(userName) && password != null && password.equals(u.getPassword())) {
					User user = u.getRefUser() != null ? u.getRefUser() : new User(userName, password, userName, "");
					startSession(user);
					return new LoginResult(user, false);
				}
			}
		}
		throw new XYMistakeException("Invalid user name or password for " + userName);
	}

	/** Opens a session for the user, from this machine (also used for the single user of local mode). */
	public LoginSession startSession(User user) {
		String clientAddress;
		try {
			clientAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			clientAddress = InetAddress.getLoopbackAddress().getHostAddress();
		}
		loginSession = new LoginSession(new LoginSessionId(UUID.randomUUID().toString(), clientAddress), user);
		return loginSession;
	}

	@Override
	public LoginSession getLoginSession() {
		return loginSession;
	}

	@Override
	public synchronized void addWeakLogoutListener(LogoutListener listener) {
		listeners.add(new WeakReference<LogoutListener>(listener));
	}

	@Override
	public void logout(LoginSessionId sessionId, boolean initiatedByClient) {
		List<LogoutListener> toTell = new ArrayList<LogoutListener>();
		synchronized (this) {
			for (Iterator<WeakReference<LogoutListener>> it = listeners.iterator(); it.hasNext();) {
				LogoutListener l = it.next().get();
				if (l == null) {
					it.remove();
				} else {
					toTell.add(l);
				}
			}
		}
		for (LogoutListener l : toTell) {
			l.logoutListener(sessionId, initiatedByClient);
		}
	}

	@Override
	public void logout() {
		if (loginSession != null) {
			ServiceFactory.loggedOut();
		}
		loginSession = null;
	}
}
