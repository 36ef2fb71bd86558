/*
 * Success answer whose data is a map from string keys to arbitrary values, stored and returned by
 * reference.
 */
package com.lorrero.ov.ngnms.discovery.response.success;

import java.util.Map;

public class DiscoveryGetThirdPartyDevicesSupportsSuccessResponse extends DiscoverySuccessResponse {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> data;

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
