package com.lorrero.ov.ngnms.telnet.responseobjects;

/** The outcome of one telnet operation on devices. */
public class TelnetDeviceResponseStatus extends TelnetResponseStatus {

	private static final long serialVersionUID = 1L;

	private String deviceIp;

	public String getDeviceIp() {
		return deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
}
