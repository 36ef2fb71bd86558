/*
 * Serializable locator query sent to WMA; besides the query type, query string and first-match
 * flag it carries a request id and a LocatorRequestType, whose only constant is POLL. All fields
 * are set and read through plain accessors with no checks.
 */
package com.lorrero.ov.ngnms.domain.models.locator.request;

import java.io.Serializable;

/**
 * Locator query sent to WMA.
 */
public class OvWmaLocatorRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Free-form id with no format check; it stays null until setRequestId is called.
	 */
	private String requestId;
	private LocatorRequestType locatorRequestType;
	private String queryType;
	private String queryStr;
	/**
	 * Primitive boolean, so it is false unless set.
	 */
	private boolean firstMatchOnly;

	public OvWmaLocatorRequest() {
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public LocatorRequestType getLocatorRequestType() {
		return locatorRequestType;
	}

	public void setLocatorRequestType(LocatorRequestType locatorRequestType) {
		this.locatorRequestType = locatorRequestType;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getQueryStr() {
		return queryStr;
	}

	public void setQueryStr(String queryStr) {
		this.queryStr = queryStr;
	}

	public boolean isFirstMatchOnly() {
		return firstMatchOnly;
	}

	public void setFirstMatchOnly(boolean firstMatchOnly) {
		this.firstMatchOnly = firstMatchOnly;
	}
}
