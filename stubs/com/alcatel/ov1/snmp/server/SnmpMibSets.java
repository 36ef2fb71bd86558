/* Stand-in for the OmniVista server client API: SnmpMibSets. */
package com.alcatel.ov1.snmp.server;

public class SnmpMibSets {
}
