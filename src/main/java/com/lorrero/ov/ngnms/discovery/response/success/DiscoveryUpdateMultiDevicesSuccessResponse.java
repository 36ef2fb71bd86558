/*
 * Success answer for a batch: data is a list of EntryResponse, each with its own success flag and
 * message, so per-entry outcomes travel inside one success answer.
 */
package com.lorrero.ov.ngnms.discovery.response.success;

import java.util.List;

import com.lorrero.ov.ngnms.discovery.response.EntryResponse;

public class DiscoveryUpdateMultiDevicesSuccessResponse extends DiscoverySuccessResponse {

	private static final long serialVersionUID = 1L;

	private List<EntryResponse> data;

	public List<EntryResponse> getData() {
		return data;
	}

	public void setData(List<EntryResponse> data) {
		this.data = data;
	}
}
