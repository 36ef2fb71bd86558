/*
 * Success answer carrying a Boolean in data; being boxed, it can be null when never set.
 */
package com.lorrero.ov.ngnms.discovery.response.success;

public class DiscoveryIPFailoverSuccessResponse extends DiscoverySuccessResponse {

	private static final long serialVersionUID = 1L;

	private Boolean data;

	public Boolean getData() {
		return data;
	}

	public void setData(Boolean data) {
		this.data = data;
	}
}
