package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.List;

/**
 * Request to notify the given switches of their pending policy changes.
 */
public class NotifySwitchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private List<String> ipAddress;

	public NotifySwitchRequestObject() {
	}

	public List<String> getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(List<String> ipAddress) {
		this.ipAddress = ipAddress;
	}
}
