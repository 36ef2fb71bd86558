/* Stand-in for the OmniVista server client API: SnmpTrapSpecSet. */
package com.alcatel.ov1.snmp.server;

public class SnmpTrapSpecSet {
}
