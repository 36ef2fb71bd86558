/*
 * Request to add or update one device in the discovery list. All it carries is a
 * DiscoveryDeviceInfo, whose address-only toString also keeps this request's text short.
 */
package com.lorrero.ov.ngnms.discovery.request.discoverydevice;

import com.lorrero.ov.ngnms.discovery.DiscoveryDeviceInfo;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class AddDiscoveryDeviceRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private DiscoveryDeviceInfo discoveryDeviceInfo;

	@Override
	public String toString() {
		return "AddDiscoveryDeviceRequestObject[" + discoveryDeviceInfo + "]";
	}

	public DiscoveryDeviceInfo getDiscoveryDeviceInfo() {
		return discoveryDeviceInfo;
	}

	public void setDiscoveryDeviceInfo(DiscoveryDeviceInfo discoveryDeviceInfo) {
		this.discoveryDeviceInfo = discoveryDeviceInfo;
	}
}
