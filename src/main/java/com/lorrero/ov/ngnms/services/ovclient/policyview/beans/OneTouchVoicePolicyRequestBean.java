/*
 * Holds one voice policy entry: an address and a subnet mask as unparsed strings that stay null
 * until set, and a MAC-address flag that starts false. No setter checks that the address and mask
 * are well formed or agree with each other.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A one-touch voice policy: the IP phones' address and subnet mask.
 */
public class OneTouchVoicePolicyRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String subnetMask;
	private boolean useAlcatelMacAddresses;

	public OneTouchVoicePolicyRequestBean() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public boolean getUseAlcatelMacAddresses() {
		return useAlcatelMacAddresses;
	}

	public void setUseAlcatelMacAddresses(boolean useAlcatelMacAddresses) {
		this.useAlcatelMacAddresses = useAlcatelMacAddresses;
	}
}
