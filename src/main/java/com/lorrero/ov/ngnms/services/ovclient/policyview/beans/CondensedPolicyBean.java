/*
 * Holds the rule's condition, validity period and action only by name, as strings, not as objects,
 * plus the rule name and a precedence. The no-arg constructor leaves all five fields null.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A policy rule of a policy list by its name and the names of its condition, validity period and action.
 */
public class CondensedPolicyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String condition;
	private String validityPeriod;
	private String action;
	/**
	 * Integer, so it may be null. Compare values with equals, since == on Integer compares
	 * references outside the small cached range.
	 */
	private Integer precedence;

	public CondensedPolicyBean() {
	}

	/**
	 * Sets all five fields in declaration order.
	 */
	public CondensedPolicyBean(String name, String condition, String validityPeriod, String action, Integer precedence) {
		this.name = name;
		this.condition = condition;
		this.validityPeriod = validityPeriod;
		this.action = action;
		this.precedence = precedence;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Integer getPrecedence() {
		return precedence;
	}

	public void setPrecedence(Integer precedence) {
		this.precedence = precedence;
	}
}
