/* Stand-in for the OmniVista server client API: SnmpAbstractServerStandIn, the SNMP server in this process; it sends no SNMP request. */
package com.alcatel.ov1.snmp.server;

import com.alcatel.ov1.security.shared.User;

public class SnmpAbstractServerStandIn extends SnmpAbstractServer {

	public SnmpAbstractServerStandIn() {
	}

	/** The SNMP server of the given user. */
	public SnmpAbstractServerStandIn(User user) {
	}
}
