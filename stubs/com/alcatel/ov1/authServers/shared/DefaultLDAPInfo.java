/* Stand-in for the OmniVista server client API (in-process, no OV server): DefaultLDAPInfo. */
package com.alcatel.ov1.authServers.shared;

import com.alcatel.ov1.services.shared.LdapAuthServer;

/**
 * The server's own LDAP directory, which every OV server has: on this machine (127.0.0.1, port 389) unless the
 * system properties ov.ldap.name, ov.ldap.host and ov.ldap.port say otherwise.
 */
public class DefaultLDAPInfo {

	public LdapAuthServer getConnectionInfo() {
		String host = System.getProperty("ov.ldap.host", "127.0.0.1");
		LdapAuthServer s = new LdapAuthServer();
		s.setName(System.getProperty("ov.ldap.name", host));
		s.setHostName(host);
		s.setPort(Integer.parseInt(System.getProperty("ov.ldap.port", "389")));
		return s;
	}
}
