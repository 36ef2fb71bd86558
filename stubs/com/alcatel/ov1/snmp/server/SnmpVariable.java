/* Stand-in for the OmniVista server client API: SnmpVariable. */
package com.alcatel.ov1.snmp.server;

public class SnmpVariable {
}
