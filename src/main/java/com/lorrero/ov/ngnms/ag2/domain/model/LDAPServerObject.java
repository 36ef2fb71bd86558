/*
 * Holds an LDAP server's settings inside an AAAServer: the dnName and password pair, a first and a
 * second address each given as IP and host name, and the connection settings port, retries and
 * timeout. It also keeps the search base, the SSL choice and vrfName.
 */
package com.lorrero.ov.ngnms.ag2.domain.model;

/** LDAP server settings. */
public class LDAPServerObject extends AAAServerObject {

	private static final long serialVersionUID = 1L;

	private String dnName;
	/**
	 * Held exactly as set; nothing in this class encodes it, and because it is not transient it is
	 * serialized with the other fields.
	 */
	private String password;
	private String ipAddress;
	private String hostName;
	/**
	 * The second address pair, kept apart from ipAddress and hostName; it is null when unset.
	 */
	private String ipAddress2;
	private String hostName2;
	/**
	 * The int settings are 0 when never set; the class applies no range check or default of its
	 * own.
	 */
	private int port;
	private int retries;
	private int timeout;
	private String searchBase;
	/**
	 * Null when unset, which is neither TRUE nor FALSE, so readers must handle a third state.
	 */
	private LDAPSSLType ssl;
	private String vrfName;

	public String getDnName() {
		return dnName;
	}

	public void setDnName(String dnName) {
		this.dnName = dnName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getIpAddress2() {
		return ipAddress2;
	}

	public void setIpAddress2(String ipAddress2) {
		this.ipAddress2 = ipAddress2;
	}

	public String getHostName2() {
		return hostName2;
	}

	public void setHostName2(String hostName2) {
		this.hostName2 = hostName2;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getSearchBase() {
		return searchBase;
	}

	public void setSearchBase(String searchBase) {
		this.searchBase = searchBase;
	}

	public LDAPSSLType getSsl() {
		return ssl;
	}

	public void setSsl(LDAPSSLType ssl) {
		this.ssl = ssl;
	}

	public String getVrfName() {
		return vrfName;
	}

	public void setVrfName(String vrfName) {
		this.vrfName = vrfName;
	}
}
