/*
 * Holds a trap template's SNMP version number and its list of SnmpVariableBean entries.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.List;

public class TrapDetailsBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int snmpVersion;
	/**
	 * Null until set. The list is stored and returned as given, not copied, so caller and bean
	 * share it.
	 */
	private List<SnmpVariableBean> snmpVariables;

	public int getSnmpVersion()
	{
		return snmpVersion;
	}

	public void setSnmpVersion(int snmpVersion)
	{
		this.snmpVersion = snmpVersion;
	}

	public List<SnmpVariableBean> getSnmpVariables()
	{
		return snmpVariables;
	}

	public void setSnmpVariables(List<SnmpVariableBean> snmpVariables)
	{
		this.snmpVariables = snmpVariables;
	}

}
