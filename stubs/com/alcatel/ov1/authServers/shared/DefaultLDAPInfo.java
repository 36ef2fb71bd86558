/* Stand-in for the OmniVista server client API (in-process, no OV server): DefaultLDAPInfo. */
package com.alcatel.ov1.authServers.shared;

import com.alcatel.ov1.services.shared.LdapAuthServer;

/**
 * The server's own LDAP directory, as configured by the system properties ov.ldap.name, ov.ldap.host
 * and ov.ldap.port; none when ov.ldap.host is not set.
 */
public class DefaultLDAPInfo {

	public LdapAuthServer getConnectionInfo() {
		String host = System.getProperty("ov.ldap.host");
		if (host == null) {
			return null;
		}
		LdapAuthServer s = new LdapAuthServer();
		s.setName(System.getProperty("ov.ldap.name", host));
		s.setHostName(host);
		s.setPort(Integer.parseInt(System.getProperty("ov.ldap.port", "389")));
		return s;
	}
}
