/*
 * Extends AbstractRequestObject with a list of policy names.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.List;

/**
 * Request to notify the switches that use the given policies.
 */
public class NotifySwitchUsingPolicyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, unlike the apply requests whose lists start empty, so readers must check for
	 * null.
	 */
	private List<String> policyNames;

	public NotifySwitchUsingPolicyRequestObject() {
	}

	public List<String> getPolicyNames() {
		return policyNames;
	}

	public void setPolicyNames(List<String> policyNames) {
		this.policyNames = policyNames;
	}
}
