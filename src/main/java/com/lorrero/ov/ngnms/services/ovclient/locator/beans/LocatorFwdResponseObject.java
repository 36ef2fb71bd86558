/*
 * Answers a forwarding lookup with a list of NetForwardObject entries. The list is stored as
 * passed and stays null after the no-argument constructor.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import java.util.List;

public class LocatorFwdResponseObject extends LocatorResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<NetForwardObject> netForwardList;

	public LocatorFwdResponseObject()
	{
	}

	public List<NetForwardObject> getNetForwardList()
	{
		return netForwardList;
	}

	public void setNetForwardList(List<NetForwardObject> netForwardList)
	{
		this.netForwardList = netForwardList;
	}

	public LocatorFwdResponseObject(String sessionKey, List<NetForwardObject> netForwardList, String uniqueRequestId)
	{
		// The String cast selects the message constructor with a null message, so only
		// netForwardList carries data.
		super(sessionKey, (String) null, uniqueRequestId);
		this.netForwardList = netForwardList;
	}
}
