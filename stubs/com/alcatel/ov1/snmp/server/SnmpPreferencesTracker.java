/* Stand-in for the OmniVista server client API: SnmpPreferencesTracker, applies the SNMP preferences to the SNMP engine. */
package com.alcatel.ov1.snmp.server;

/** No SNMP engine runs in this process, so there is nothing to apply the preferences to. */
public class SnmpPreferencesTracker {

	private static final SnmpPreferencesTracker INSTANCE = new SnmpPreferencesTracker();

	private SnmpPreferencesTracker() {
	}

	public static SnmpPreferencesTracker instance() {
		return INSTANCE;
	}

	public void initializeFromPreferences() {
	}
}
