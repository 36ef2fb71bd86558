/*
 * Answers an ARP lookup with a list of IpMacObject entries. The list is stored exactly as passed
 * and stays null after the no-argument constructor.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import java.util.List;

public class LocatorArpResponseObject extends LocatorResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<IpMacObject> ipMacList;

	public LocatorArpResponseObject()
	{
	}

	public List<IpMacObject> getIpMacList()
	{
		return ipMacList;
	}

	public void setIpMacList(List<IpMacObject> ipMacList)
	{
		this.ipMacList = ipMacList;
	}

	public LocatorArpResponseObject(String sessionKey, List<IpMacObject> ipMacList, String uniqueRequestId)
	{
		// The cast picks the superclass's message constructor with a null message, so message and
		// ovResponseObject both stay null here.
		super(sessionKey, (String) null, uniqueRequestId);
		this.ipMacList = ipMacList;
	}
}
