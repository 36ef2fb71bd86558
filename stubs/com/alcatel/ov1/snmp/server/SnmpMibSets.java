/* Stand-in for the OmniVista server client API: SnmpMibSets, the MIB sets known to the SNMP server. */
package com.alcatel.ov1.snmp.server;

import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.snmp.shared.SnmpMibSet;

import java.util.LinkedHashSet;
import java.util.Set;

/** A copy of the MIB sets the discovery service holds, taken by {@link #refreshMibsetList()}. */
public class SnmpMibSets {

	private static final SnmpMibSets INSTANCE = new SnmpMibSets();

	private Set<SnmpMibSet> mibSets = new LinkedHashSet<SnmpMibSet>();

	private SnmpMibSets() {
	}

	public static SnmpMibSets instance() {
		return INSTANCE;
	}

	public synchronized void refreshMibsetList() throws Exception {
		mibSets = new LinkedHashSet<SnmpMibSet>(ServiceFactory.instance().getDiscoveryOperations().getSnmpMibSets());
	}

	public synchronized Set<SnmpMibSet> getMibSets() {
		return new LinkedHashSet<SnmpMibSet>(mibSets);
	}
}
