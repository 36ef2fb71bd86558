/* Stand-in for the OmniVista server client API: SnmpFactory, gives out the SNMP server of a user. */
package com.alcatel.ov1.snmp.server;

import com.alcatel.ov1.security.shared.User;

import java.util.HashMap;
import java.util.Map;

public class SnmpFactory {

	private static final SnmpFactory FACTORY = new SnmpFactory();

	private final Map<String, SnmpAbstractServer> servers = new HashMap<String, SnmpAbstractServer>();

	private SnmpFactory() {
	}

	public static SnmpFactory factory() {
		return FACTORY;
	}

	/** The SNMP server of the user (one per user name). */
	public synchronized SnmpAbstractServer getSnmpServer(User user) {
		String key = user == null ? "" : user.getUserName();
		SnmpAbstractServer server = servers.get(key);
		if (server == null) {
			server = new SnmpAbstractServerStandIn(user);
			servers.put(key, server);
		}
		return server;
	}
}
