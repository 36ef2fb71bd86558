/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryListItemBaseMacEvent. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

/** A discovery list item was added (no old item), deleted (no current item) or changed. */
public class DiscoveryListItemBaseMacEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final DiscoveryListItem oldDiscoveryListItem;
	private final DiscoveryListItem curDiscoveryListItem;
	private final boolean needClientHandleImmediately;

	public DiscoveryListItemBaseMacEvent(DiscoveryListItem oldItem, DiscoveryListItem curItem,
			boolean needClientHandleImmediately) {
		this.oldDiscoveryListItem = oldItem;
		this.curDiscoveryListItem = curItem;
		this.needClientHandleImmediately = needClientHandleImmediately;
	}

	public DiscoveryListItem getOldDiscoveryListItem() {
		return oldDiscoveryListItem;
	}

	public DiscoveryListItem getCurDiscoveryListItem() {
		return curDiscoveryListItem;
	}

	public boolean isAddedEvent() {
		return oldDiscoveryListItem == null && curDiscoveryListItem != null;
	}

	public boolean isDeletedEvent() {
		return curDiscoveryListItem == null && oldDiscoveryListItem != null;
	}

	public boolean getNeedClientHandleImmediately() {
		return needClientHandleImmediately;
	}
}
