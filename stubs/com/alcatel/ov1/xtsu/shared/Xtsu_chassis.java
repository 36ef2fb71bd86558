/* Stand-in for the OmniVista server client API: Xtsu_chassis, writes the Chassis section of an inventory report. */
package com.alcatel.ov1.xtsu.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

public class Xtsu_chassis {

	private final XtsuDataFacade data;

	public Xtsu_chassis(XtsuDataFacade data) {
		this.data = data;
	}

	/** Writes the chassis values the device holds (its data items named with "Chassis"). */
	public void createStream() {
		XtsuStreamClass s = data.getStream();
		DiscoveryListItem dli = data.getTargetDLI();
		s.startNameValueList();
		s.tableTitle("Chassis");
		if (dli != null) {
			for (String key : dli.getAppKeys()) {
				if (key.contains("Chassis")) {
					s.nameValue(key, dli.getAppValue(key, null));
				}
			}
		}
		s.finishNameValueList();
	}
}
