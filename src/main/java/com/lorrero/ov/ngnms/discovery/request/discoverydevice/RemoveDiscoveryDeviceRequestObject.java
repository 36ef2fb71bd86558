/*
 * Request to remove devices from the discovery list by address. The list is null until set and is
 * stored as the caller's own instance.
 */
package com.lorrero.ov.ngnms.discovery.request.discoverydevice;

import java.util.List;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class RemoveDiscoveryDeviceRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private List<String> ipAddresses;

	public List<String> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(List<String> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}
}
