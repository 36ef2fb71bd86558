/* Stand-in for the OmniVista server client API (in-process, no OV server): AutoDiscoveryRange. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.util.shared.IpAddress;

import java.io.Serializable;

/** An address range to discover. */
public class AutoDiscoveryRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private final IpAddress ipStart;
	private final IpAddress ipEnd;
	private final String subnetMask;
	private final boolean enabled;

	public AutoDiscoveryRange(IpAddress ipStart, IpAddress ipEnd, String subnetMask, boolean enabled) {
		this.ipStart = ipStart;
		this.ipEnd = ipEnd;
		this.subnetMask = subnetMask;
		this.enabled = enabled;
	}

	public IpAddress getIpStart() {
		return ipStart;
	}

	public IpAddress getIpEnd() {
		return ipEnd;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
