/* Stand-in for the OmniVista server client API: SnmpTrapDescriptor. */
package com.alcatel.ov1.snmp.server;

public class SnmpTrapDescriptor {
}
