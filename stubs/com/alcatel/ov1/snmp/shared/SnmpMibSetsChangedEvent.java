/* Stand-in for the OmniVista server client API: SnmpMibSetsChangedEvent, tells that the MIB sets changed. */
package com.alcatel.ov1.snmp.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

import java.util.LinkedHashSet;
import java.util.Set;

public class SnmpMibSetsChangedEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final Set mibSets;

	public SnmpMibSetsChangedEvent(Set mibSets) {
		this.mibSets = new LinkedHashSet(mibSets);
	}
}
