/* Stand-in for the OmniVista server client API: TrapDescriptor, one received trap. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.snmp.server.SnmpVariable;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;

public interface TrapDescriptor extends Serializable {

	TrapId getTrapId();

	String getName();

	String getSynopsis();

	String getDescription();

	/** Severity value, 1 (normal) to 5 (critical). */
	int getSeverity();

	/** Severity name: Normal, Warning, Minor, Major or Critical. */
	String getSeverityLevel();

	int getSnmpVersion();

	Date getDate();

	long getUptime();

	InetAddress getAgent();

	InetAddress getSource();

	String getEnterprise();

	String getEnterpriseOIDString();

	String getTrapOIDString();

	int getGenericTrap();

	int getSpecificTrap();

	SnmpVariable[] getVariables();

	boolean isAcknowledged();
}
