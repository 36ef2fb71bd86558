/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscGetIpAddrType. */
package com.alcatel.ov1.services.shared;

/** Which addresses of a device a lookup considers. */
public enum DiscGetIpAddrType {
	UNIQUE_ONLY,
	ON_SAME_MGMT_VRF
}
