/* Stand-in for the OmniVista server client API (in-process, no OV server): ListManagerRowFactory. */
package com.alcatel.ov1.listmanager.shared;

/** Makes list-manager rows. */
public final class ListManagerRowFactory {

	private ListManagerRowFactory() {
	}

	public static IListManagerRow newRow(String rowName) {
		return new IListManagerRowStandIn(rowName);
	}
}
