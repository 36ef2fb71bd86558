/* Stand-in for the OmniVista server client API: IpMac, one ARP entry (IP and MAC address of an end station) found by a locator search. */
package com.alcatel.ov1.locator.shared;

import java.util.Date;

public class IpMac implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String macAddress;
	private String endstationName;
	private String deviceIpAddress;
	private String deviceName;
	private Date timeStamp;
	private int vprnId;

	public IpMac() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getEndstationName() {
		return endstationName;
	}

	public void setEndstationName(String endstationName) {
		this.endstationName = endstationName;
	}

	public String getDeviceIpAddress() {
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress) {
		this.deviceIpAddress = deviceIpAddress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getVPRNId() {
		return vprnId;
	}

	public void setVPRNId(int vprnId) {
		this.vprnId = vprnId;
	}
}
