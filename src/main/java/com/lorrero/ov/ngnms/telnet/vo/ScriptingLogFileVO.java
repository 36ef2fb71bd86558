/*
 * Adds to the inherited file name, text and time stamp the system name and IP address of the
 * device the logged script ran on.
 */
package com.lorrero.ov.ngnms.telnet.vo;

/** The log of a script run on a switch. */
public class ScriptingLogFileVO extends TelnetGenericVO {

	private static final long serialVersionUID = 1L;

	private String systemName;
	private String ipAddress;

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
