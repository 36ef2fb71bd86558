/*
 * Success answer carrying one Frequencies object in data, alongside the user and message inherited
 * from the base response.
 */
package com.lorrero.ov.ngnms.discovery.response.success;

import com.lorrero.ov.ngnms.discovery.Frequencies;

public class DiscoveryGetFrequenciesSuccessResponse extends DiscoverySuccessResponse {

	private static final long serialVersionUID = 1L;

	private Frequencies data;

	public Frequencies getData() {
		return data;
	}

	public void setData(Frequencies data) {
		this.data = data;
	}
}
