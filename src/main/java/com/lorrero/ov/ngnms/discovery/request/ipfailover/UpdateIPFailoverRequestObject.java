/*
 * Request to switch IP failover on or off. value is a primitive boolean, so it is false when never
 * set.
 */
package com.lorrero.ov.ngnms.discovery.request.ipfailover;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class UpdateIPFailoverRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private boolean value;

	public boolean isValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
