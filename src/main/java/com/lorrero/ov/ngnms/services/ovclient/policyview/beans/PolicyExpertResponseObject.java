/*
 * Returns the expert policy rules together with the roles still waiting for a notification, as two
 * lists that stay null until set. The one-argument constructor passes uniqueRequestId to
 * AbstractResponseObject, and toString renders both lists for logging.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the expert policy rules and the roles pending notification.
 */
public class PolicyExpertResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<PolicyRuleObjectBean> policyRuleCollection;
	private List<PolicyRoleBean> pendingDeviceList;

	public PolicyExpertResponseObject() {
	}

	public PolicyExpertResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyRuleObjectBean> getPolicyRuleCollection() {
		return policyRuleCollection;
	}

	public void setPolicyRuleCollection(List<PolicyRuleObjectBean> policyRuleCollection) {
		this.policyRuleCollection = policyRuleCollection;
	}

	public List<PolicyRoleBean> getPendingDeviceList() {
		return pendingDeviceList;
	}

	public void setPendingDeviceList(List<PolicyRoleBean> pendingDeviceList) {
		this.pendingDeviceList = pendingDeviceList;
	}

	@Override
	public String toString() {
		// Only this class's two lists appear, not the superclass state. With both lists null the
		// text is PolicyExpertResponseObject [policyRuleCollection=null, pendingDeviceList=null].
		return "PolicyExpertResponseObject [policyRuleCollection=" + policyRuleCollection + ", pendingDeviceList="
				+ pendingDeviceList + "]";
	}
}
