/*
 * Request to apply one set of discovery settings, a DiscoveryProfileVO, to every listed device
 * address. Both fields are null until set, and the list is kept as passed.
 */
package com.lorrero.ov.ngnms.discovery.request.discoverydevice;

import java.util.List;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;

public class UpdateMultiDiscoveryDevicesRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private List<String> ipAddresses;
	private DiscoveryProfileVO attributes;

	public List<String> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(List<String> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public DiscoveryProfileVO getAttributes() {
		return attributes;
	}

	public void setAttributes(DiscoveryProfileVO attributes) {
		this.attributes = attributes;
	}
}
