/* Stand-in for the OmniVista server client API (in-process, no OV server): AuthenticationServer. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** An authentication server (LDAP, RADIUS, TACACS+, ACE) known to the server; rows are the same server when names are equal. */
public abstract class AuthenticationServer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String ipAddress;
	private String hostName;
	private String backupIpAddress;
	private String backupHostName;
	private int port;
	private int timeout;
	private int retries;
	private String password;
	private String VRFName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getBackupIpAddress() {
		return backupIpAddress;
	}

	public void setBackupIpAddress(String backupIpAddress) {
		this.backupIpAddress = backupIpAddress;
	}

	public String getBackupHostName() {
		return backupHostName;
	}

	public void setBackupHostName(String backupHostName) {
		this.backupHostName = backupHostName;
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

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVRFName() {
		return VRFName;
	}

	public void setVRFName(String VRFName) {
		this.VRFName = VRFName;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && name != null
				&& name.equals(((AuthenticationServer) o).name) && String.valueOf(this).equals(String.valueOf(o));
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + "," + ipAddress + "," + hostName + "," + port + "]";
	}
}
