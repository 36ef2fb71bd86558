/*
 * Holds one policy rule: its name, status and constant flag, an operational status and a type,
 * lists of actions, conditions and validity periods, string flags such as enabled and reflexive, a
 * scope and an optional precedence. The three lists start empty so they can be filled through
 * their getters, and the setters replace them by reference. Precedence is kept boxed so the bean
 * can record that it is unset, and getPrecedence turns that into -1 for callers.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A policy rule: its conditions, actions and validity periods, precedence and flags.
 */
public class PolicyRuleObjectBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * A primitive int, so it is 0 when never set; constant defaults to false the same way.
	 */
	private int status;
	private boolean constant;
	/**
	 * Null until set, as is type.
	 */
	private PolicyStatusBean opsStatus;
	private PolicyTypeBean type;
	private List<PolicyActionBean> actions = new ArrayList<PolicyActionBean>();
	private List<PolicyConditionBean> conditions = new ArrayList<PolicyConditionBean>();
	private List<PolicyValidityPeriodBean> validityPeriods = new ArrayList<PolicyValidityPeriodBean>();
	/**
	 * These flags are kept as free-form strings; nothing here parses them or limits their values.
	 */
	private String enabled;
	private String logMatches;
	private String reflexive;
	private String saveOnSnapshot;
	private String srcOfCreation;
	private String slaPolicyTrap;
	private String defaultList;
	private String scope;
	private Integer precedence;

	public PolicyRuleObjectBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean IsConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public PolicyStatusBean getOpsStatus() {
		return opsStatus;
	}

	public void setOpsStatus(PolicyStatusBean opsStatus) {
		this.opsStatus = opsStatus;
	}

	public PolicyTypeBean getType() {
		return type;
	}

	public void setType(PolicyTypeBean type) {
		this.type = type;
	}

	public List<PolicyActionBean> getActions() {
		return actions;
	}

	/**
	 * Stores the given list itself; passing null makes getActions return null instead of an empty
	 * list.
	 */
	public void setActions(List<PolicyActionBean> actions) {
		this.actions = actions;
	}

	public List<PolicyConditionBean> getConditions() {
		return conditions;
	}

	public void setConditions(List<PolicyConditionBean> conditions) {
		this.conditions = conditions;
	}

	public List<PolicyValidityPeriodBean> getValidityPeriods() {
		return validityPeriods;
	}

	public void setValidityPeriods(List<PolicyValidityPeriodBean> validityPeriods) {
		this.validityPeriods = validityPeriods;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getLogMatches() {
		return logMatches;
	}

	public void setLogMatches(String logMatches) {
		this.logMatches = logMatches;
	}

	public String getReflexive() {
		return reflexive;
	}

	public void setReflexive(String reflexive) {
		this.reflexive = reflexive;
	}

	public String getSaveOnSnapshot() {
		return saveOnSnapshot;
	}

	public void setSaveOnSnapshot(String saveOnSnapshot) {
		this.saveOnSnapshot = saveOnSnapshot;
	}

	public String getSrcOfCreation() {
		return srcOfCreation;
	}

	public void setSrcOfCreation(String srcOfCreation) {
		this.srcOfCreation = srcOfCreation;
	}

	public String getSlaPolicyTrap() {
		return slaPolicyTrap;
	}

	public void setSlaPolicyTrap(String slaPolicyTrap) {
		this.slaPolicyTrap = slaPolicyTrap;
	}

	public String getDefaultList() {
		return defaultList;
	}

	public void setDefaultList(String defaultList) {
		this.defaultList = defaultList;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/** The precedence, or -1 when none is set (the next highest precedence is used then). */
	public int getPrecedence() {
		return precedence == null ? -1 : precedence.intValue();
	}

	/**
	 * Accepts null to clear the value. setPrecedence(5) makes getPrecedence return 5, while null
	 * and an explicit -1 both read back as -1, so the getter cannot tell those two apart.
	 */
	public void setPrecedence(Integer precedence) {
		this.precedence = precedence;
	}
}
