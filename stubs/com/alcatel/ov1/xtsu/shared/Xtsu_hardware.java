/* Stand-in for the OmniVista server client API: Xtsu_hardware, writes the Modules section of an inventory report. */
package com.alcatel.ov1.xtsu.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

public class Xtsu_hardware {

	private final XtsuDataFacade data;

	public Xtsu_hardware(XtsuDataFacade data) {
		this.data = data;
	}

	/** Writes the modules values the device holds (its data items named with "Module"). */
	public void createStream() {
		XtsuStreamClass s = data.getStream();
		DiscoveryListItem dli = data.getTargetDLI();
		s.startNameValueList();
		s.tableTitle("Modules");
		if (dli != null) {
			for (String key : dli.getAppKeys()) {
				if (key.contains("Module")) {
					s.nameValue(key, dli.getAppValue(key, null));
				}
			}
		}
		s.finishNameValueList();
	}
}
