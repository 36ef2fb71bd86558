/* Stand-in for the OmniVista server client API: SnmpTrapSpecSet, the trap specifications (definitions) of a tenant. */
package com.alcatel.ov1.snmp.server;

import java.util.HashMap;
import java.util.Map;

/**
 * One set per tenant. Trap specifications come from the MIB trap specification files of the OV server; there are
 * none in this process, so parsing adds no trap definition.
 */
public class SnmpTrapSpecSet {

	private static final Map<String, SnmpTrapSpecSet> SETS = new HashMap<String, SnmpTrapSpecSet>();

	private SnmpTrapSpecSet() {
	}

	public static synchronized SnmpTrapSpecSet instance(String tenantId) {
		SnmpTrapSpecSet set = SETS.get(tenantId);
		if (set == null) {
			set = new SnmpTrapSpecSet();
			SETS.put(tenantId, set);
		}
		return set;
	}

	/** Reads the tenant's trap specification files (none here) with the given SNMP server. */
	public static void parseTrapSpec(SnmpAbstractServer server, String tenantId) {
		instance(tenantId);
	}
}
