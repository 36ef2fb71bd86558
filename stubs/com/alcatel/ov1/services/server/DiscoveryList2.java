/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryList2. */
package com.alcatel.ov1.services.server;

import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.LoginSessionId;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.MacAddress;

/** The server side of the discovery list: lookups over the in-memory list of the discovery operations. */
public class DiscoveryList2 {

	private static final DiscoveryList2 INSTANCE = new DiscoveryList2();

	public static DiscoveryList2 instance() {
		return INSTANCE;
	}

	public void reloadCache() throws Exception {
		ServiceFactory.instance().getDiscoveryOperations().reloadDiscoveryListItemCache();
	}

	public DiscoveryListItem getDiscoveryItemByAnyIpAddress(LoginSessionId sessionId, String ipAddress,
			DiscGetIpAddrType type) throws Exception {
		return ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItemByAnyIpAddress(ipAddress, type);
	}

	public DiscoveryListItem getDiscoveryItemByAnyMacAddress(LoginSessionId sessionId, String macAddress,
			DiscGetIpAddrType type) throws Exception {
		if (macAddress == null) {
			return null;
		}
		MacAddress mac = new MacAddress(macAddress);
		DiscoveryIterator it = ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItems(null);
		while (it.hasNext()) {
			DiscoveryListItem item = it.next();
			if (mac.equals(item.getBaseMacAddress())) {
				return item;
			}
		}
		return null;
	}
}
