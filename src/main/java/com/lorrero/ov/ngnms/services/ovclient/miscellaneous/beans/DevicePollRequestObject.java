/*
 * Names the devices to poll by address, plus optional discovery settings.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to poll the given devices, with the discovery settings to use (none: the defaults).
 */
public class DevicePollRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getIpAddress is non-null unless setIpAddress(null) is called.
	 * The setter replaces the list itself rather than adding to it.
	 */
	private List<String> ipAddress = new ArrayList<String>();
	private DiscoveryInfo discoveryInfo;

	public DevicePollRequestObject() {
	}

	public List<String> getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(List<String> ipAddress) {
		this.ipAddress = ipAddress;
	}

	public DiscoveryInfo getDiscoveryInfo() {
		return discoveryInfo;
	}

	public void setDiscoveryInfo(DiscoveryInfo discoveryInfo) {
		this.discoveryInfo = discoveryInfo;
	}
}
