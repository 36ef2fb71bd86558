/*
 * Carries a list of NetForwardObject entries for a port status change. The setter keeps the
 * caller's list itself, and the list is null until it is set.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import java.util.List;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class LocatorPortStatusEditRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<NetForwardObject> netForwardList;

	public List<NetForwardObject> getNetForwardList() {
		return netForwardList;
	}

	public void setNetForwardList(List<NetForwardObject> netForwardList) {
		this.netForwardList = netForwardList;
	}
}
