/* Stand-in for the OmniVista server client API: Xtsu_system, writes the System section of an inventory report. */
package com.alcatel.ov1.xtsu.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

public class Xtsu_system {

	private final XtsuDataFacade data;

	public Xtsu_system(XtsuDataFacade data) {
		this.data = data;
	}

	/** Writes the system values of the device. */
	public void createStream() {
		XtsuStreamClass s = data.getStream();
		DiscoveryListItem dli = data.getTargetDLI();
		s.startNameValueList();
		s.tableTitle("System");
		if (dli != null) {
			s.nameValue("Name", dli.getName());
			s.nameValue("IP Address", dli.getIpAddress());
			s.nameValue("Description", dli.getDescription());
			s.nameValue("Status", dli.getStatus());
			s.nameValue("sysObjectID", dli.getSysObjectId());
		}
		s.finishNameValueList();
	}
}
