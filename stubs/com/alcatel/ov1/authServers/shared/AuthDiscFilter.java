/* Stand-in for the OmniVista server client API (in-process, no OV server): AuthDiscFilter. */
package com.alcatel.ov1.authServers.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemFilter;

/** Selects the discovery list items that have authentication server data. */
public class AuthDiscFilter implements DiscoveryListItemFilter {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean wantDiscoveryListItem(DiscoveryListItem item) {
		return item.getAppValue("AuthenticationServer", null) != null;
	}
}
