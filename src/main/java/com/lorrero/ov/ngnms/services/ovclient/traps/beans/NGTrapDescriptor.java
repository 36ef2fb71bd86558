/*
 * Holds the shared trap state as plain serializable properties, extended by the SNMP descriptor;
 * accessors neither check nor convert values.
 */
package com.lorrero.ov.ngnms.services.ovclient.traps.beans;

import java.io.Serializable;

/**
 * A trap as sent to NG; filled by name from the OV trap descriptor (see TrapResponseConverter).
 */
public class NGTrapDescriptor implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * No unit is fixed here; it is 0 until set.
	 */
	private long time;
	private boolean isAcknowledged;
	private boolean isTrapLogged;
	private NGTrapId trapId;

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	/**
	 * The get prefix on a boolean makes bean-style tools see a property named isAcknowledged,
	 * matching the field.
	 */
	public boolean getIsAcknowledged()
	{
		return isAcknowledged;
	}

	public void setIsAcknowledged(boolean isAcknowledged)
	{
		this.isAcknowledged = isAcknowledged;
	}

	public boolean getIsTrapLogged()
	{
		return isTrapLogged;
	}

	public void setIsTrapLogged(boolean isTrapLogged)
	{
		this.isTrapLogged = isTrapLogged;
	}

	public NGTrapId getTrapId()
	{
		return trapId;
	}

	public void setTrapId(NGTrapId trapId)
	{
		this.trapId = trapId;
	}

}
