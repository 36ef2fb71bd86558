/*
 * Value object for an IP range whose equals and hashCode both use all three strings compared
 * exactly as text.
 */
package com.lorrero.ov.ngnms.discovery.vo;

import java.io.Serializable;

/** An IP range under discovery. Equal ranges have the same hash code (the caches key ranges by it). */
public class DiscoveryIpAddressRangeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startIP;
	private String endIP;
	private String subnetMask;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DiscoveryIpAddressRangeVO)) {
			return false;
		}
		DiscoveryIpAddressRangeVO r = (DiscoveryIpAddressRangeVO) o;
		return eq(startIP, r.startIP) && eq(endIP, r.endIP) && eq(subnetMask, r.subnetMask);
	}

	private static boolean eq(String a, String b) {
		// Null-safe equality: two nulls are equal, a null and a value are not.
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Combines the fields with the usual 31 multiplier, null counting as 0, so it agrees with
		// equals field by field.
		int h = startIP == null ? 0 : startIP.hashCode();
		h = 31 * h + (endIP == null ? 0 : endIP.hashCode());
		return 31 * h + (subnetMask == null ? 0 : subnetMask.hashCode());
	}

	@Override
	public String toString() {
		return startIP + "-" + endIP + "/" + subnetMask;
	}

	public String getStartIP() {
		return startIP;
	}

	public void setStartIP(String startIP) {
		this.startIP = startIP;
	}

	public String getEndIP() {
		return endIP;
	}

	public void setEndIP(String endIP) {
		this.endIP = endIP;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}
}
