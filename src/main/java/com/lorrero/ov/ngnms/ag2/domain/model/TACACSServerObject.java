/*
 * Holds a TACACS+ server's settings inside an AAAServer: two address pairs (IP and host name),
 * port, timeout, the shared secret and vrf.
 */
package com.lorrero.ov.ngnms.ag2.domain.model;

/** TACACS+ server settings. */
public class TACACSServerObject extends AAAServerObject {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String hostName;
	private String ipAddress2;
	private String hostName2;
	/**
	 * Port and timeout are 0 when never set; no range is checked here.
	 */
	private int port;
	private int timeout;
	/**
	 * Held exactly as set and, not being transient, serialized along with the other fields.
	 */
	private String secret;
	private String vrf;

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

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getVrf() {
		return vrf;
	}

	public void setVrf(String vrf) {
		this.vrf = vrf;
	}
}
