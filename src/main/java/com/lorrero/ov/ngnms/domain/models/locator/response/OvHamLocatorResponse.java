/*
 * Serializable answer of HAM to a locator query: a free-form status string and a flat list of
 * records, each a map of string keys to untyped values, with no grouping per AP.
 */
package com.lorrero.ov.ngnms.domain.models.locator.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of HAM to a locator query.
 */
public class OvHamLocatorResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private List<Map<String, Object>> responseData;

	public OvHamLocatorResponse() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Map<String, Object>> getResponseData() {
		return responseData;
	}

	public void setResponseData(List<Map<String, Object>> responseData) {
		this.responseData = responseData;
	}
}
