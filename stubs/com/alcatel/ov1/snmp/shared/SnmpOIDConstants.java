/* Stand-in for the OmniVista server client API: SnmpOIDConstants, OIDs the SNMP server knows by name. */
package com.alcatel.ov1.snmp.shared;

import java.util.Collections;
import java.util.Set;

public final class SnmpOIDConstants {

	/**
	 * The trap OIDs of the WMA (wireless management) traps. The OV server reads them from its WMA MIB definitions,
	 * which this process does not have, so the set is empty.
	 */
	public static final Set<String> WMA_TRAP_OIDS = Collections.emptySet();

	private SnmpOIDConstants() {
	}
}
