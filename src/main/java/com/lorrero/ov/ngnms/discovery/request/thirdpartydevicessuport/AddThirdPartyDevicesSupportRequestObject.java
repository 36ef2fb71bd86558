/*
 * Request to register one third-party device type, described by a ThirdPartyDeviceSupport that
 * holds its sysObjectId, name, MIB directory, enable flag and icon bytes.
 */
package com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport;

import com.lorrero.ov.ngnms.discovery.ThirdPartyDeviceSupport;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class AddThirdPartyDevicesSupportRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private ThirdPartyDeviceSupport thirdPartyDeviceSupport;

	public ThirdPartyDeviceSupport getThirdPartyDeviceSupport() {
		return thirdPartyDeviceSupport;
	}

	public void setThirdPartyDeviceSupport(ThirdPartyDeviceSupport thirdPartyDeviceSupport) {
		this.thirdPartyDeviceSupport = thirdPartyDeviceSupport;
	}
}
