/*
 * Answers policy calls with a list of PolicyRuleObjectBean rules or a
 * PolicyValidationResponseObject. The two fields are set independently, and nothing here enforces
 * that only one of them is filled.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer to the policy calls: the policy rules, or the validation result when a rule was refused.
 */
public class PolicyResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setPolicyRuleCollection is called.
	 */
	private List<PolicyRuleObjectBean> policyRuleCollection;
	/**
	 * Null unless set; no flag in this class records a refusal, so whether this field is present
	 * is the only signal here.
	 */
	private PolicyValidationResponseObject policyValidationResponseObject;

	public PolicyResponseObject() {
	}

	public PolicyResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyRuleObjectBean> getPolicyRuleCollection() {
		return policyRuleCollection;
	}

	public void setPolicyRuleCollection(List<PolicyRuleObjectBean> policyRuleCollection) {
		this.policyRuleCollection = policyRuleCollection;
	}

	public PolicyValidationResponseObject getPolicyValidationResponseObject() {
		return policyValidationResponseObject;
	}

	public void setPolicyValidationResponseObject(PolicyValidationResponseObject policyValidationResponseObject) {
		this.policyValidationResponseObject = policyValidationResponseObject;
	}
}
