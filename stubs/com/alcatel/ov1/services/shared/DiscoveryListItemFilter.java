/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryListItemFilter. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** Selects discovery list items. */
public interface DiscoveryListItemFilter extends Serializable {

	boolean wantDiscoveryListItem(DiscoveryListItem item) throws Exception;
}
