/*
 * Holds one voice MAC policy entry as two independent strings, vendor and MAC prefix, each null
 * until set. The setters store their argument as is, without checking the prefix format.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A one-touch voice MAC policy: the phones' vendor and MAC prefix.
 */
public class OneTouchVoiceMacPolicyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String macPrefix;
	private String vendor;

	public OneTouchVoiceMacPolicyBean() {
	}

	public String getMacPrefix() {
		return macPrefix;
	}

	public void setMacPrefix(String macPrefix) {
		this.macPrefix = macPrefix;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}
