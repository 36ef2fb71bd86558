/*
 * Success answer carrying one string in data, next to the inherited user and message fields.
 */
package com.lorrero.ov.ngnms.discovery.response.success;

public class DiscoveryGetTriggerIdSuccessResponse extends DiscoverySuccessResponse {

	private static final long serialVersionUID = 1L;

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
