/* Stand-in for the OmniVista server client API: IpAddrSubnet, an IP address with its mask. */
package com.alcatel.ov1.policies.shared;

public class IpAddrSubnet implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String longHandMask;

	public IpAddrSubnet() {
	}

	public IpAddrSubnet(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getLongHandMask() {
		return longHandMask;
	}

	/** The mask in dotted form, e.g. 255.255.255.0. */
	public void setLongFormMask(String mask) {
		this.longHandMask = mask;
	}

	/** The "address/mask" form. */
	public String makeIpAddrSubnet() {
		return longHandMask == null ? ipAddress : ipAddress + "/" + longHandMask;
	}
}
