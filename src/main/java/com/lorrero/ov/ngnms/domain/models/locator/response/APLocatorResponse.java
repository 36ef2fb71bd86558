/*
 * Serializable result for a single AP inside a WMA locator answer: the AP's IP, MAC and name as
 * plain strings, plus the records found on that AP.
 */
package com.lorrero.ov.ngnms.domain.models.locator.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The clients one AP reports to the locator.
 */
public class APLocatorResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String apIP;
	private String apMAC;
	private String apName;
	/**
	 * Each map is one record with string keys and untyped values; the list is stored and returned
	 * as the same reference.
	 */
	private List<Map<String, Object>> responseData;

	public APLocatorResponse() {
	}

	public String getApIP() {
		return apIP;
	}

	public void setApIP(String apIP) {
		this.apIP = apIP;
	}

	public String getApMAC() {
		return apMAC;
	}

	public void setApMAC(String apMAC) {
		this.apMAC = apMAC;
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}

	public List<Map<String, Object>> getResponseData() {
		return responseData;
	}

	public void setResponseData(List<Map<String, Object>> responseData) {
		this.responseData = responseData;
	}
}
