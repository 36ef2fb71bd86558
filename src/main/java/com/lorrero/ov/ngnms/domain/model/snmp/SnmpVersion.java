package com.lorrero.ov.ngnms.domain.model.snmp;

/**
 * SNMP protocol version.
 */
public enum SnmpVersion {
	SNMPv1, SNMPv2, SNMPv3
}
