/*
 * Holds one named policy rule with its PolicyCondition and the date it was last modified.
 */
package com.lorrero.ov.ngnms.domain.model.policyview;

import java.util.Date;

/**
 * A policy rule.
 */
public class PolicyRule {

	private String name;
	private PolicyCondition condition;
	/**
	 * The getter returns the stored Date itself, so changing the returned object changes this
	 * rule's date.
	 */
	private Date modifiedDate;

	public PolicyRule() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PolicyCondition getCondition() {
		return condition;
	}

	public void setCondition(PolicyCondition condition) {
		this.condition = condition;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
