/*
 * Request to remove third-party device types, naming them by display name rather than by
 * sysObjectId. The list is null until set.
 */
package com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport;

import java.util.List;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class RemoveThirdPartyDevicesSupportRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private List<String> displayNames;

	public List<String> getDisplayNames() {
		return displayNames;
	}

	public void setDisplayNames(List<String> displayNames) {
		this.displayNames = displayNames;
	}
}
