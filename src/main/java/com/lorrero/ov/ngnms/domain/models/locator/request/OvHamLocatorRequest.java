/*
 * Serializable query sent to HAM: a query type and a query string, both free-form with no checks
 * here, and a flag asking for the first match only.
 */
package com.lorrero.ov.ngnms.domain.models.locator.request;

import java.io.Serializable;

/**
 * Locator query sent to HAM.
 */
public class OvHamLocatorRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String queryType;
	private String queryStr;
	/**
	 * Primitive boolean, so it is false unless set.
	 */
	private boolean firstMatchOnly;

	public OvHamLocatorRequest() {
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
