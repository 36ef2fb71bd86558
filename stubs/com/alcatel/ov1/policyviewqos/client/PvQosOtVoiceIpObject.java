/* Stand-in for the OmniVista server client API: PvQosOtVoiceIpObject, a one-touch QoS policy request for IP phones of a subnet. */
package com.alcatel.ov1.policyviewqos.client;

public class PvQosOtVoiceIpObject implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String subnetIp;
	private String subnetMask;
	private int status;

	public PvQosOtVoiceIpObject() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getSubnetIp() {
		return subnetIp;
	}

	public void setSubnetIp(String subnetIp) {
		this.subnetIp = subnetIp;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return ipAddress + " " + subnetIp + " " + subnetMask + " status " + status;
	}
}
