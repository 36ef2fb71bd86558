/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryUtils. */
package com.alcatel.ov1.appframework.shared;

import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;

/** Discovery list lookups for applications. */
public final class DiscoveryUtils {

	private DiscoveryUtils() {
	}

	public static DiscoveryListItem getDiscoveryDevice(String ipAddress) {
		return ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItem(ipAddress);
	}

	public static DiscoveryListItem getDiscoveryDeviceByAnyAddress(String ipAddress, DiscGetIpAddrType type) {
		return ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItemByAnyIpAddress(ipAddress, type);
	}

	public static boolean isDiscoveredDevice(String ipAddress) {
		return getDiscoveryDeviceByAnyAddress(ipAddress, DiscGetIpAddrType.UNIQUE_ONLY) != null;
	}
}
