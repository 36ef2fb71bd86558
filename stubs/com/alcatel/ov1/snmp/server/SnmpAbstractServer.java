/* Stand-in for the OmniVista server client API: SnmpAbstractServer, the SNMP server of a user's session. */
package com.alcatel.ov1.snmp.server;

public abstract class SnmpAbstractServer {
}
