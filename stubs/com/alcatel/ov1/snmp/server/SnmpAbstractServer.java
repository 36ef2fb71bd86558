/* Stand-in for the OmniVista server client API: SnmpAbstractServer. */
package com.alcatel.ov1.snmp.server;

public class SnmpAbstractServer {
}
