/*
 * Pairs one device address with the names of the policy lists for its role, and prints both in
 * toString.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The policy lists to assign to the role of one device.
 */
public class PolicyListRoleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddess;
	/**
	 * Starts empty; setPolicyList keeps the given list itself, not a copy.
	 */
	private List<String> policyList = new ArrayList<String>();

	public PolicyListRoleBean() {
	}

	public String getIpAddess() {
		return ipAddess;
	}

	public void setIpAddess(String ipAddess) {
		this.ipAddess = ipAddess;
	}

	public List<String> getPolicyList() {
		return policyList;
	}

	public void setPolicyList(List<String> policyList) {
		this.policyList = policyList;
	}

	@Override
	public String toString() {
		// A field that was never set prints as the text null, e.g. ipAddess=null, policyList=[].
		return "PolicyListRoleBean [ipAddess=" + ipAddess + ", policyList=" + policyList + "]";
	}
}
