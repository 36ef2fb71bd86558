/*
 * Pairs one PolicyRuleObjectBean with the device IP addresses it targets and a flag about the
 * in-use check.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete an expert policy rule on the given devices.
 */
public class ExpertPolicyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private PolicyRuleObjectBean policyRule;
	/**
	 * Starts empty, not null. The setter swaps in the caller's list, null included.
	 */
	private List<String> deviceIpAddresses = new ArrayList<String>();
	/**
	 * False unless set; true asks that the in-use check be skipped.
	 */
	private boolean skipInUseCheck;

	public ExpertPolicyRequestObject() {
	}

	public PolicyRuleObjectBean getPolicyRule() {
		return policyRule;
	}

	public void setPolicyRule(PolicyRuleObjectBean policyRule) {
		this.policyRule = policyRule;
	}

	public List<String> getDeviceIpAddresses() {
		return deviceIpAddresses;
	}

	public void setDeviceIpAddresses(List<String> deviceIpAddresses) {
		this.deviceIpAddresses = deviceIpAddresses;
	}

	public boolean isSkipInUseCheck() {
		return skipInUseCheck;
	}

	public void setSkipInUseCheck(boolean skipInUseCheck) {
		this.skipInUseCheck = skipInUseCheck;
	}
}
