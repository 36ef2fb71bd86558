/* Stand-in for the OmniVista server client API (in-process, no OV server): LdapAuthServer. */
package com.alcatel.ov1.services.shared;

/** An LDAP authentication server. */
public class LdapAuthServer extends AuthenticationServer {

	private static final long serialVersionUID = 1L;

	/** The server's own port (declared here as well: ovclient looks the accessor up on this class). */
	@Override
	public int getPort() {
		return super.getPort();
	}

	@Override
	public void setPort(int port) {
		super.setPort(port);
	}

	private String adminName;
	private String searchBase;
	private boolean enabledSSL;
	private boolean anonymousLogin;

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getSearchBase() {
		return searchBase;
	}

	public void setSearchBase(String searchBase) {
		this.searchBase = searchBase;
	}

	public boolean isEnabledSSL() {
		return enabledSSL;
	}

	public void setEnabledSSL(boolean enabledSSL) {
		this.enabledSSL = enabledSSL;
	}

	public boolean useAnonymousLogin() {
		return anonymousLogin;
	}

	public void setAnonymousLogin(boolean anonymousLogin) {
		this.anonymousLogin = anonymousLogin;
	}
}
