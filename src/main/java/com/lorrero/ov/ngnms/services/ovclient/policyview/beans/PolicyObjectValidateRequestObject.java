/*
 * Carries one PolicyRuleObjectBean and the device addresses to validate it against, built on
 * AbstractRequestObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to validate a policy rule against the given devices.
 */
public class PolicyObjectValidateRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setPolicyRule is called.
	 */
	private PolicyRuleObjectBean policyRule;
	/**
	 * Starts empty, so addresses can be added through getDeviceIpAddresses without calling the
	 * setter.
	 */
	private List<String> deviceIpAddresses = new ArrayList<String>();

	public PolicyObjectValidateRequestObject() {
	}

	/**
	 * Hands both the request id and the session key to AbstractRequestObject, which the
	 * no-argument constructor does not do.
	 */
	public PolicyObjectValidateRequestObject(String uniqueRequestId, String sessionKey) {
		super(uniqueRequestId, sessionKey);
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
}
