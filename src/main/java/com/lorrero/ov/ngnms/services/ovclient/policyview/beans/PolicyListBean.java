/*
 * Holds one policy list as a name plus the CondensedPolicyBean rules it contains, and is
 * serializable for transfer.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A policy list: its name and its policy rules.
 */
public class PolicyListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String policyListName;
	/**
	 * Starts as an empty list, so getPolicyRule never returns null unless setPolicyRule is given
	 * null; the setter keeps the passed list itself, so later changes by the caller show here.
	 */
	private List<CondensedPolicyBean> policyRule = new ArrayList<CondensedPolicyBean>();

	public PolicyListBean() {
	}

	public String getPolicyListName() {
		return policyListName;
	}

	public void setPolicyListName(String policyListName) {
		this.policyListName = policyListName;
	}

	public List<CondensedPolicyBean> getPolicyRule() {
		return policyRule;
	}

	public void setPolicyRule(List<CondensedPolicyBean> policyRule) {
		this.policyRule = policyRule;
	}
}
