/*
 * Holds one alarm row of the alarm chart drill down as a mutable serializable bean. Several field
 * and accessor names keep underscores or lower case, such as getSnmp_version and getAgentip, so
 * any lookup by property name must use those exact spellings. Severity is kept twice, as an int
 * and as a level string, and nothing here keeps the two in step.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * An alarm as the drill down of the alarm charts lists it.
 */
public class TrapDescriptionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is text here, while TrapDataBean uses a long instanceId.
	 */
	private String trapId;
	private int snmp_version;
	/**
	 * A mutable Date held by reference, unlike the long date in TrapDataBean.
	 */
	private Date date;
	private String name;
	private String synopsis;
	private int severity;
	private String severitylevel;
	private String agentip;
	private String enterprise;
	/**
	 * Both trap numbers are ints that default to 0, so a 0 cannot be told apart from a value that
	 * was never set.
	 */
	private int generic_trap;
	private int specific_trap;
	/**
	 * A primitive, so it is false unless setAcknowledged(true) is called.
	 */
	private boolean acknowledged;

	public TrapDescriptionBean() {
	}

	public String getTrapId() {
		return trapId;
	}

	public void setTrapId(String trapId) {
		this.trapId = trapId;
	}

	public int getSnmp_version() {
		return snmp_version;
	}

	public void setSnmp_version(int snmp_version) {
		this.snmp_version = snmp_version;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public String getSeveritylevel() {
		return severitylevel;
	}

	public void setSeveritylevel(String severitylevel) {
		this.severitylevel = severitylevel;
	}

	public String getAgentip() {
		return agentip;
	}

	public void setAgentip(String agentip) {
		this.agentip = agentip;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public int getGeneric_trap() {
		return generic_trap;
	}

	public void setGeneric_trap(int generic_trap) {
		this.generic_trap = generic_trap;
	}

	public int getSpecific_trap() {
		return specific_trap;
	}

	public void setSpecific_trap(int specific_trap) {
		this.specific_trap = specific_trap;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}
}
