/* Stand-in for the OmniVista server client API: SnmpMibSet. */
package com.alcatel.ov1.snmp.shared;

public class SnmpMibSet {
}
