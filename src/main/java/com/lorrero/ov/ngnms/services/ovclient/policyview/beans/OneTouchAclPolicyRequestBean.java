/*
 * Holds one rule as two strings with a getter and setter each. OneTouchAclPolicyRequestObject
 * carries a list of them.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A one-touch ACL rule: the network group and its access.
 */
public class OneTouchAclPolicyRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String networkGroupName;
	/**
	 * Access is free text that this class does not limit to set values. Both fields are null until
	 * set.
	 */
	private String access;

	public OneTouchAclPolicyRequestBean() {
	}

	public String getNetworkGroupName() {
		return networkGroupName;
	}

	public void setNetworkGroupName(String networkGroupName) {
		this.networkGroupName = networkGroupName;
	}

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}
}
