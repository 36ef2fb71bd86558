/*
 * Holds one trap shown on the notifications page as a mutable serializable bean. Numbers are
 * primitives that default to 0 or false, while text fields and the snmpVars list default to null.
 * TrapDataBeanComparator reads date and instanceId to put the newest traps first, and it can also
 * sort by any property here, looked up by name, so renaming a getter changes which sort keys work.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A trap of the notifications page.
 */
public class TrapDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Breaks ties in TrapDataBeanComparator when two traps have the same date, with the larger id
	 * first; for example, with equal dates, id 9 sorts ahead of id 7.
	 */
	private long instanceId;
	private int snmpVersion;
	/**
	 * A long, not a Date. TrapDataBeanComparator compares it with Long.compare and puts larger
	 * values first, so newest-first order needs larger values for later traps.
	 */
	private long date;
	private String name;
	private String synopsis;
	/**
	 * Severity is text here, while TrapDescriptionBean keeps an int severity plus a separate level
	 * string.
	 */
	private String severity;
	private String agentIp;
	private String agentSysName;
	private String sourceIp;
	private String enterprise;
	private String trapOID;
	private String enterpriseOID;
	private int generic;
	private int specific;
	/**
	 * Stored and returned without copying, so a list changed after setSnmpVars also changes the
	 * trap.
	 */
	private List<SnmpVarsBean> snmpVars;
	/**
	 * A primitive, so it is false unless setAcked(true) is called.
	 */
	private boolean acked;
	private long uptime;
	private String desc;
	private String groupName;

	public TrapDataBean() {
	}

	public long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(long instanceId) {
		this.instanceId = instanceId;
	}

	public int getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(int snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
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

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getAgentIp() {
		return agentIp;
	}

	public void setAgentIp(String agentIp) {
		this.agentIp = agentIp;
	}

	public String getAgentSysName() {
		return agentSysName;
	}

	public void setAgentSysName(String agentSysName) {
		this.agentSysName = agentSysName;
	}

	public String getSourceIp() {
		return sourceIp;
	}

	public void setSourceIp(String sourceIp) {
		this.sourceIp = sourceIp;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getTrapOID() {
		return trapOID;
	}

	public void setTrapOID(String trapOID) {
		this.trapOID = trapOID;
	}

	public String getEnterpriseOID() {
		return enterpriseOID;
	}

	public void setEnterpriseOID(String enterpriseOID) {
		this.enterpriseOID = enterpriseOID;
	}

	public int getGeneric() {
		return generic;
	}

	public void setGeneric(int generic) {
		this.generic = generic;
	}

	public int getSpecific() {
		return specific;
	}

	public void setSpecific(int specific) {
		this.specific = specific;
	}

	public List<SnmpVarsBean> getSnmpVars() {
		return snmpVars;
	}

	public void setSnmpVars(List<SnmpVarsBean> snmpVars) {
		this.snmpVars = snmpVars;
	}

	public boolean isAcked() {
		return acked;
	}

	public void setAcked(boolean acked) {
		this.acked = acked;
	}

	public long getUptime() {
		return uptime;
	}

	public void setUptime(long uptime) {
		this.uptime = uptime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
