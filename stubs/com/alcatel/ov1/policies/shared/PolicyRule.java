/* Stand-in for the OmniVista server client API: PolicyRule, a policy rule (conditions, actions, validity periods) kept in memory. */
package com.alcatel.ov1.policies.shared;

public class PolicyRule implements IPolicyObject {

	private String name;
	private int status;
	private boolean constant;
	private OpsStatus opsStatus;
	private PolicyType type;
	private PolicyActionList actions;
	private PolicyConditionList conditions;
	private PolicyValidityPeriodList validityPeriods;
	private Integer precedence;
	private String defaultList;
	private String isEnabled;
	private String isLogMatches;
	private String isReflexive;
	private String isSaveOnSnapshot;
	private String policyTrap;
	private String scope;
	private String srcOfCreation;

	public PolicyRule() {
	}

	public PolicyRule(String name) {
		this.name = name;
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

	public boolean isConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public OpsStatus getOpsStatus() {
		return opsStatus;
	}

	public void setOpsStatus(OpsStatus opsStatus) {
		this.opsStatus = opsStatus;
	}

	public PolicyType getType() {
		return type;
	}

	public void setType(PolicyType type) {
		this.type = type;
	}

	public PolicyActionList getActions() {
		return actions;
	}

	public void setActions(PolicyActionList actions) {
		this.actions = actions;
	}

	public PolicyConditionList getConditions() {
		return conditions;
	}

	public void setConditions(PolicyConditionList conditions) {
		this.conditions = conditions;
	}

	/** The rule's validity periods; null when it has none (the server gives no empty list). */
	public PolicyValidityPeriodList getValidityPeriods() {
		return validityPeriods == null || validityPeriods.isEmpty() ? null : validityPeriods;
	}

	public void setValidityPeriods(PolicyValidityPeriodList validityPeriods) {
		this.validityPeriods = validityPeriods;
	}

	public Integer getPrecedence() {
		return precedence;
	}

	public void setPrecedence(Integer precedence) {
		this.precedence = precedence;
	}

	public String getDefaultList() {
		return defaultList;
	}

	public void setDefaultList(String defaultList) {
		this.defaultList = defaultList;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getIsLogMatches() {
		return isLogMatches;
	}

	public void setIsLogMatches(String isLogMatches) {
		this.isLogMatches = isLogMatches;
	}

	public String getIsReflexive() {
		return isReflexive;
	}

	public void setIsReflexive(String isReflexive) {
		this.isReflexive = isReflexive;
	}

	public String getIsSaveOnSnapshot() {
		return isSaveOnSnapshot;
	}

	public void setIsSaveOnSnapshot(String isSaveOnSnapshot) {
		this.isSaveOnSnapshot = isSaveOnSnapshot;
	}

	public String getPolicyTrap() {
		return policyTrap;
	}

	public void setPolicyTrap(String policyTrap) {
		this.policyTrap = policyTrap;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getSrcOfCreation() {
		return srcOfCreation;
	}

	public void setSrcOfCreation(String srcOfCreation) {
		this.srcOfCreation = srcOfCreation;
	}

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}

	public PolicyCondition getCondition() {
		return conditions == null || conditions.size() == 0 ? null : conditions.getPolicyCondition(0);
	}

	public void setCondition(PolicyCondition condition) {
		conditions = new PolicyConditionList();
		conditions.add(condition);
	}

	public void setAction(PolicyAction action) {
		actions = new PolicyActionList();
		actions.add(action);
	}

	public void setValidityPeriod(PolicyValidityPeriod period) {
		validityPeriods = new PolicyValidityPeriodList();
		validityPeriods.add(period);
	}

	/** Same name, precedence, type, state and parts. */
	public boolean contentsEquals(PolicyRule other) {
		if (other == null) {
			return false;
		}
		return eq(name, other.name) && eq(precedence, other.precedence) && eq(scope, other.scope)
				&& eq(isEnabled, other.isEnabled) && eq(type == null ? null : type.getType(), other.type == null ? null : other.type.getType())
				&& eq(actions, other.actions) && eq(conditions, other.conditions) && eq(validityPeriods, other.validityPeriods);
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return name;
	}
}
