/* Stand-in for the OmniVista server client API: Xtsu_8021ab, writes the 802.1AB (LLDP) section of an inventory report. */
package com.alcatel.ov1.xtsu.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

public class Xtsu_8021ab {

	private final XtsuDataFacade data;

	public Xtsu_8021ab(XtsuDataFacade data) {
		this.data = data;
	}

	/** Writes the 802.1ab (lldp) values the device holds (its data items named with "LLDP"). */
	public void createStream() {
		XtsuStreamClass s = data.getStream();
		DiscoveryListItem dli = data.getTargetDLI();
		s.startNameValueList();
		s.tableTitle("802.1AB (LLDP)");
		if (dli != null) {
			for (String key : dli.getAppKeys()) {
				if (key.contains("LLDP")) {
					s.nameValue(key, dli.getAppValue(key, null));
				}
			}
		}
		s.finishNameValueList();
	}
}
