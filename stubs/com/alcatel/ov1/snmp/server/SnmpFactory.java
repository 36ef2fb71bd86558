/* Stand-in for the OmniVista server client API: SnmpFactory. */
package com.alcatel.ov1.snmp.server;

public class SnmpFactory {
}
