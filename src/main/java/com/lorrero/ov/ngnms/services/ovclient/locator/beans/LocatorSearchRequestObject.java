/*
 * Describes a locator search by type and value, with two flags choosing history and live data.
 * There are no setters: the full constructor fixes every field. The no-argument one leaves both
 * strings null and both flags false.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class LocatorSearchRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String searchType;
	private String searchValue;
	private boolean history;
	private boolean live;

	public LocatorSearchRequestObject()
	{
	}

	public String getSearchType()
	{
		return searchType;
	}

	public String getSearchValue()
	{
		return searchValue;
	}

	public boolean isHistory()
	{
		return history;
	}

	public boolean isLive()
	{
		return live;
	}

	public LocatorSearchRequestObject(String searchType, String searchValue, boolean history, boolean live,
			String uniqueRequestId, String sessionKey)
	{
		// The id and key go up in the superclass's order, while callers pass them last and in that
		// same order.
		super(uniqueRequestId, sessionKey);
		this.searchType = searchType;
		this.searchValue = searchValue;
		this.history = history;
		this.live = live;
	}
}
