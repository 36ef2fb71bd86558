/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryIpAddressInfo. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** One address of a device and the MAC address it answers with. */
public class DiscoveryIpAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String ipAddr;
	private final String macAddress;

	public DiscoveryIpAddressInfo(String ipAddr, String macAddress) {
		this.ipAddr = ipAddr;
		this.macAddress = macAddress;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public String getMacAddress() {
		return macAddress;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DiscoveryIpAddressInfo && ipAddr != null && ipAddr.equals(((DiscoveryIpAddressInfo) o).ipAddr);
	}

	@Override
	public int hashCode() {
		return ipAddr == null ? 0 : ipAddr.hashCode();
	}
}
