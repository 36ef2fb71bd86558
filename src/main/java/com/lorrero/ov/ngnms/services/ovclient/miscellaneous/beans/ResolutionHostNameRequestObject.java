package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to resolve a host name to its IP address.
 */
public class ResolutionHostNameRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private String hostName;

	public ResolutionHostNameRequestObject() {
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
}
