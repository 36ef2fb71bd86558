/* Stand-in for the OmniVista server client API: SnmpOIDConstants. */
package com.alcatel.ov1.snmp.shared;

public class SnmpOIDConstants {
}
