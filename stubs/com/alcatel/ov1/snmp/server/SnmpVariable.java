/* Stand-in for the OmniVista server client API: SnmpVariable, one variable binding of a trap. */
package com.alcatel.ov1.snmp.server;

import java.io.Serializable;

public class SnmpVariable implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String oidString;
	private final String displayName;
	private final String description;
	private final String value;
	private final String enumValue;

	public SnmpVariable(String oidString, String displayName, String description, String value, String enumValue) {
		this.oidString = oidString;
		this.displayName = displayName;
		this.description = description;
		this.value = value;
		this.enumValue = enumValue;
	}

	public String getOIDString() {
		return oidString;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDescription() {
		return description;
	}

	public String getValue() {
		return value;
	}

	/** The value as its enumeration name when the variable is an enumeration, else the value. */
	public String getEnumValue() {
		return enumValue != null ? enumValue : value;
	}

	@Override
	public String toString() {
		return oidString + "=" + value;
	}
}
