/* Stand-in for the OmniVista server client API: SnmpMibSetsChangedEvent. */
package com.alcatel.ov1.snmp.shared;

public class SnmpMibSetsChangedEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
