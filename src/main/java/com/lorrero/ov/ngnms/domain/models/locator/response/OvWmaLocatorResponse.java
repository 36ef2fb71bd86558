/*
 * Serializable answer of WMA to a locator query: a status string and a list holding one
 * APLocatorResponse per AP, each with that AP's own records.
 */
package com.lorrero.ov.ngnms.domain.models.locator.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of WMA to a locator query, one entry per AP.
 */
public class OvWmaLocatorResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Free-form status; no values are checked here.
	 */
	private String status;
	private List<APLocatorResponse> responseData;

	public OvWmaLocatorResponse() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<APLocatorResponse> getResponseData() {
		return responseData;
	}

	public void setResponseData(List<APLocatorResponse> responseData) {
		this.responseData = responseData;
	}
}
