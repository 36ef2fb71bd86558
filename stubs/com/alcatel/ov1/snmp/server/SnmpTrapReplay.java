/* Stand-in for the OmniVista server client API: SnmpTrapReplay. */
package com.alcatel.ov1.snmp.server;

public class SnmpTrapReplay {
}
