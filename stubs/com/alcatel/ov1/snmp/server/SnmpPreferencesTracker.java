/* Stand-in for the OmniVista server client API: SnmpPreferencesTracker. */
package com.alcatel.ov1.snmp.server;

public class SnmpPreferencesTracker {
}
