/*
 * Adds SNMP variables and an absorbed status to the base trap record, each held as a plain
 * property.
 */
package com.lorrero.ov.ngnms.services.ovclient.traps.beans;

public class NGSnmpTrapDescriptor extends NGTrapDescriptor
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as the same array, not a copy.
	 */
	private NGSnmpVariable[] variables;
	private NGTrapAbsorbedStatus absorbedStatus;

	public NGSnmpVariable[] getVariables()
	{
		return variables;
	}

	public void setVariables(NGSnmpVariable[] variables)
	{
		this.variables = variables;
	}

	public NGTrapAbsorbedStatus getAbsorbedStatus()
	{
		return absorbedStatus;
	}

	public void setAbsorbedStatus(NGTrapAbsorbedStatus absorbedStatus)
	{
		this.absorbedStatus = absorbedStatus;
	}

}
