/* Stand-in for the OmniVista server client API (in-process, no OV server): XYTypeAccess. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;

/** Describes one column of an OV table: its variable name and whether it is part of the key. */
public class XYTypeAccess implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String variableName;
	private final boolean primaryKey;

	public XYTypeAccess(String variableName, boolean primaryKey) {
		this.variableName = variableName;
		this.primaryKey = primaryKey;
	}

	public String getVariableName() {
		return variableName;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}
}
