/* Stand-in for the OmniVista server client API (in-process, no OV server): Framework. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.unifiedaccess.shared.ClearpassServersStandIn;
import com.alcatel.ov1.util.shared.RMIBase;

/**
 * Starts the OV server in this process (ovclient's "aslocal" mode): marks the server in-process,
 * makes the service singletons, opens a session for the single local user (the account this
 * process runs as) and loads the ClearPass servers it holds (ClearpassServersStandIn).
 */
public final class Framework {

	/** All server services. */
	public static final int SVCS_ALL = ~0;

	private static int services;
	private static boolean localMode;
	private static boolean started;
	private static User singleUser;

	private Framework() {
	}

	public static synchronized void initApplication(int serviceMask) {
		services = serviceMask;
	}

	public static synchronized void setLocalMode() {
		localMode = true;
		RMIBase.instance().setInProcessServer(true);
	}

	public static synchronized void start() {
		ServiceFactory factory = ServiceFactory.instance();
		if (localMode && singleUser == null) {
			String name = System.getProperty("user.name");
			singleUser = new User(name, "", name, "");
			((LoginOperationsStandIn) factory.getLoginOperations()).startSession(singleUser);
			try {
				ClearpassServersStandIn.load();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot load the ClearPass servers", e);
			}
		}
		started = true;
	}

	public static synchronized boolean isStarted() {
		return started;
	}

	public static synchronized int getServices() {
		return services;
	}

	/** The user of the local (single-user) server, or null when not started in local mode. */
	public static synchronized User getSingleUser() {
		return singleUser;
	}
}
