/* Stand-in for the OmniVista server client API: Xtsu_health, writes the Health section of an inventory report. */
package com.alcatel.ov1.xtsu.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

public class Xtsu_health {

	private final XtsuDataFacade data;

	public Xtsu_health(XtsuDataFacade data) {
		this.data = data;
	}

	/** Writes the health values the device holds (its data items named with "Health"). */
	public void createStream() {
		XtsuStreamClass s = data.getStream();
		DiscoveryListItem dli = data.getTargetDLI();
		s.startNameValueList();
		s.tableTitle("Health");
		if (dli != null) {
			for (String key : dli.getAppKeys()) {
				if (key.contains("Health")) {
					s.nameValue(key, dli.getAppValue(key, null));
				}
			}
		}
		s.finishNameValueList();
	}
}
