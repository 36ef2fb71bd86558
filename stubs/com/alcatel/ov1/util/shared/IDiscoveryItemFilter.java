/* Stand-in for the OmniVista server client API (in-process, no OV server): IDiscoveryItemFilter. */
package com.alcatel.ov1.util.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

/** Selects discovery list items. */
public interface IDiscoveryItemFilter {

	boolean matchFilter(DiscoveryListItem item);
}
