/*
 * Serializable position given as chassis, slot and port numbers. Each is an int that stays 0 until
 * its setter is called, so 0 is both the default and a value that can be set.
 */
package com.lorrero.ov.ngnms.services.ovclient.beans;

import java.io.Serializable;

public class HcSlotPort implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int chassis;
	private int slot;
	private int port;

	public int getChassis()
	{
		return chassis;
	}

	public void setChassis(int chassis)
	{
		this.chassis = chassis;
	}

	public int getSlot()
	{
		return slot;
	}

	public void setSlot(int slot)
	{
		this.slot = slot;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

}
