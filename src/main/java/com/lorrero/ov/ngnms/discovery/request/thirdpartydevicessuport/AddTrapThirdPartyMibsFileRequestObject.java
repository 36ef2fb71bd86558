/*
 * Request to add third-party trap MIB files, carried as one mibSet string that is null until set.
 */
package com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class AddTrapThirdPartyMibsFileRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private String mibSet;

	public String getMibSet() {
		return mibSet;
	}

	public void setMibSet(String mibSet) {
		this.mibSet = mibSet;
	}
}
