/*
 * Names one switch by its swIP and lists the HcSlotPort entries to query on it. The setter keeps
 * the caller's list itself, so later changes to that list show through this request.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.HcSlotPort;

import java.io.Serializable;
import java.util.List;

public class LocatorEndStationRequest implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String swIP;
	private List<HcSlotPort> slotPorts;

	public String getSwIP()
	{
		return swIP;
	}

	public void setSwIP(String swIP)
	{
		this.swIP = swIP;
	}

	public List<HcSlotPort> getSlotPorts()
	{
		return slotPorts;
	}

	public void setSlotPorts(List<HcSlotPort> slotPorts)
	{
		this.slotPorts = slotPorts;
	}

}
