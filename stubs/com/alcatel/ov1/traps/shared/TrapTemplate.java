/* Stand-in for the OmniVista server client API: TrapTemplate, the definition of one trap type, kept in memory. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.snmp.server.SnmpVariable;

import java.io.Serializable;

public class TrapTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String enterpriseOIDString;
	private int genericTrap;
	private int specificTrap;
	private int severity;
	private String synopsis;
	private String description;
	private int snmpVersion;
	private SnmpVariable[] variables;
	private Boolean modified = Boolean.FALSE;

	public TrapTemplate() {
	}

	public TrapTemplate(String name, String enterpriseOIDString, int genericTrap, int specificTrap, int severity,
			String synopsis, String description, int snmpVersion, SnmpVariable[] variables) {
		this.name = name;
		this.enterpriseOIDString = enterpriseOIDString;
		this.genericTrap = genericTrap;
		this.specificTrap = specificTrap;
		this.severity = severity;
		this.synopsis = synopsis;
		this.description = description;
		this.snmpVersion = snmpVersion;
		this.variables = variables;
	}

	public String getName() {
		return name;
	}

	public String getEnterpriseOIDString() {
		return enterpriseOIDString;
	}

	public int getGenericTrap() {
		return genericTrap;
	}

	public int getSpecificTrap() {
		return specificTrap;
	}

	/** Severity value, 1 (normal) to 5 (critical). */
	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getDescription() {
		return description;
	}

	public int getSnmpVersion() {
		return snmpVersion;
	}

	public SnmpVariable[] getVariables() {
		return variables;
	}

	/** True when the user changed the definition (synopsis, severity). */
	public boolean isModified() {
		return modified != null && modified.booleanValue();
	}

	public void setModified(Boolean modified) {
		this.modified = modified;
	}
}
