/* Stand-in for the OmniVista server client API: OvPolicyClient, the policy store kept in memory in this process. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps the policy objects ovclient writes (rules with their conditions, actions and validity periods, roles,
 * groups, services, service ports) and hands them back. A status of {@link #STATUS_DELETE} on a written object
 * removes it. Roles written since they were last notified are pending notification.
 */
public class OvPolicyClient {

	/** Status of an object to be removed ("force delete"). */
	public static final int STATUS_DELETE = 15;

	private static final OvPolicyClient INSTANCE = new OvPolicyClient();

	private final Map<String, PolicyRule> _rules = new LinkedHashMap<String, PolicyRule>();
	private final Map<String, PolicyRole> _roles = new LinkedHashMap<String, PolicyRole>();
	private final Map<String, PolicyAction> _actions = new LinkedHashMap<String, PolicyAction>();
	private final Map<String, PolicyCondition> _conditions = new LinkedHashMap<String, PolicyCondition>();
	private final Map<String, PolicyValidityPeriod> _validityPeriods = new LinkedHashMap<String, PolicyValidityPeriod>();
	private final Map<String, PolicyMacGroup> _macGroups = new LinkedHashMap<String, PolicyMacGroup>();
	private final Map<String, PolicyNetworkGroup> _networkGroups = new LinkedHashMap<String, PolicyNetworkGroup>();
	private final Map<String, PolicyNetworkGroup> _mcastGroups = new LinkedHashMap<String, PolicyNetworkGroup>();
	private final Map<String, PolicyVlanGroup> _vlanGroups = new LinkedHashMap<String, PolicyVlanGroup>();
	private final Map<String, PolicyService> _services = new LinkedHashMap<String, PolicyService>();
	private final Map<String, PolicyServiceGroup> _serviceGroups = new LinkedHashMap<String, PolicyServiceGroup>();
	private final Map<String, PolicyServicePort> _servicePortsTcp = new LinkedHashMap<String, PolicyServicePort>();
	private final Map<String, PolicyServicePort> _servicePortsUdp = new LinkedHashMap<String, PolicyServicePort>();
	private final Map<String, IPolicyObject> _nwAccess = new LinkedHashMap<String, IPolicyObject>();
	private final Map<String, IPolicyObject> _nwSvcs = new LinkedHashMap<String, IPolicyObject>();
	private final Map<String, IPolicyObject> _portGroups = new LinkedHashMap<String, IPolicyObject>();
	private final Map<String, IPolicyObject> _qosConfigs = new LinkedHashMap<String, IPolicyObject>();
	private final Map<String, IPolicyObject> _unpLists = new LinkedHashMap<String, IPolicyObject>();
	private final Map<String, IPolicyObject> _userProfiles = new LinkedHashMap<String, IPolicyObject>();
	/** Names of the rules applied to every switch. */
	private final Set<String> rulesForAll = new LinkedHashSet<String>();
	/** Names of the roles written and not yet notified to their switch. */
	private final Set<String> rolesPending = new LinkedHashSet<String>();
	/** Cache parts marked changed (to be re-read), by name. */
	private final Map<String, Boolean> changed = new HashMap<String, Boolean>();

	private OvPolicyClient() {
	}

	public static OvPolicyClient instance() {
		return INSTANCE;
	}

	// ---- rules

	/** The rule of that name; an unknown name throws, naming the rule. */
	public synchronized PolicyRule getRule(String name) throws Exception {
		if (!_rules.containsKey(name)) {
			throw new Exception("Policy rule " + name + " does not exist");
		}
		return _rules.get(name);
	}

	public synchronized PolicyRuleList getRules() throws Exception {
		PolicyRuleList list = new PolicyRuleList();
		list.addAll(_rules.values());
		return list;
	}

	/** All rules; the flag (re-read from the server) changes nothing here, the store is in this process. */
	public PolicyRuleList getRules(boolean reread) throws Exception {
		return getRules();
	}

	/** The rules that are not part of the default policy list. */
	public synchronized PolicyRuleList getRulesNoDefaultList() throws Exception {
		PolicyRuleList list = new PolicyRuleList();
		for (PolicyRule rule : _rules.values()) {
			if (!"Yes".equalsIgnoreCase(rule.getDefaultList()) && !"true".equalsIgnoreCase(rule.getDefaultList())) {
				list.add(rule);
			}
		}
		return list;
	}

	/** The rules whose name starts with the given prefix (e.g. "OneTouchDR"). */
	public synchronized PolicyRuleList getRelatedRules(String namePrefix) throws Exception {
		PolicyRuleList list = new PolicyRuleList();
		for (PolicyRule rule : _rules.values()) {
			if (rule.getName() != null && rule.getName().startsWith(namePrefix)) {
				list.add(rule);
			}
		}
		return list;
	}

	public synchronized OpsStatus setRule(PolicyRule rule) throws Exception {
		if (rule.getStatus() == STATUS_DELETE) {
			_rules.remove(rule.getName());
			rulesForAll.remove(rule.getName());
			return new OpsStatus(rule.getName(), true);
		}
		_rules.put(rule.getName(), rule);
		if (rule.getActions() != null) {
			for (PolicyAction action : rule.getActions()) {
				_actions.put(action.getName(), action);
			}
		}
		if (rule.getConditions() != null) {
			for (PolicyCondition condition : rule.getConditions()) {
				_conditions.put(condition.getName(), condition);
			}
		}
		if (rule.getValidityPeriods() != null) {
			for (PolicyValidityPeriod period : rule.getValidityPeriods()) {
				_validityPeriods.put(period.getName(), period);
			}
		}
		return new OpsStatus(rule.getName(), true);
	}

	/** Applies a rule to every switch; with the delete status the rule is removed (see setRule). */
	public synchronized OpsStatus setPolicyForAll(PolicyRule rule) throws Exception {
		if (rule.getStatus() != STATUS_DELETE) {
			rulesForAll.add(rule.getName());
		}
		return setRule(rule);
	}

	public synchronized boolean ruleIsForAll(String ruleName) throws Exception {
		return rulesForAll.contains(ruleName);
	}

	public synchronized int getHighestPrecedenceVoice() throws Exception {
		return highestPrecedence("OneTouchVR", true);
	}

	public synchronized int getHighestPrecedenceData() throws Exception {
		return highestPrecedence("OneTouchDR", true);
	}

	/** Highest precedence among the rules that are not one-touch voice or data rules. */
	public synchronized int getHighestPrecedenceExpert() throws Exception {
		int highest = 0;
		for (PolicyRule rule : _rules.values()) {
			String name = rule.getName() == null ? "" : rule.getName();
			if (!name.startsWith("OneTouchVR") && !name.startsWith("OneTouchDR") && rule.getPrecedence() != null) {
				highest = Math.max(highest, rule.getPrecedence());
			}
		}
		return highest;
	}

	private int highestPrecedence(String namePrefix, boolean matching) {
		int highest = 0;
		for (PolicyRule rule : _rules.values()) {
			boolean match = rule.getName() != null && rule.getName().startsWith(namePrefix);
			if (match == matching && rule.getPrecedence() != null) {
				highest = Math.max(highest, rule.getPrecedence());
			}
		}
		return highest;
	}

	// ---- rule parts

	public synchronized PolicyActionList getActions(String ruleName) throws Exception {
		PolicyRule rule = _rules.get(ruleName);
		return rule == null ? null : rule.getActions();
	}

	public synchronized PolicyConditionList getConditions(String ruleName) throws Exception {
		PolicyRule rule = _rules.get(ruleName);
		return rule == null ? null : rule.getConditions();
	}

	public synchronized PolicyValidityPeriodList getValidityPeriods(String ruleName) throws Exception {
		PolicyRule rule = _rules.get(ruleName);
		return rule == null ? null : rule.getValidityPeriods();
	}

	public synchronized PolicyCondition getCondition(String name) throws Exception {
		return _conditions.get(name);
	}

	public synchronized PolicyValidityPeriod getValidityPeriod(String name) throws Exception {
		return _validityPeriods.get(name);
	}

	public synchronized PolicyValidityPeriodList getValidityPeriods() throws Exception {
		PolicyValidityPeriodList list = new PolicyValidityPeriodList();
		list.addAll(_validityPeriods.values());
		return list;
	}

	// ---- roles

	public synchronized PolicyRoleList getRoles() throws Exception {
		PolicyRoleList list = new PolicyRoleList();
		list.addAll(_roles.values());
		return list;
	}

	/** The roles that hold the given policy. */
	public synchronized PolicyRoleList getRoles(String policyName) throws Exception {
		PolicyRoleList list = new PolicyRoleList();
		for (PolicyRole role : _roles.values()) {
			if (role.hasPolicy(policyName)) {
				list.add(role);
			}
		}
		return list;
	}

	/**
	 * The roles of the devices with the given addresses, by address. With create, a device without a role gets
	 * a new empty role, stored (with no policy, so nothing to notify).
	 */
	public synchronized Map<String, PolicyRole> getRoles(Collection<String> ipAddresses, boolean create) throws Exception {
		Map<String, PolicyRole> result = new LinkedHashMap<String, PolicyRole>();
		for (String ip : ipAddresses) {
			PolicyRole role = getRole(ip);
			if (role == null && create) {
				role = new PolicyRole(ip);
				role.setIpAddress(ip);
				_roles.put(ip, role);
			}
			if (role != null) {
				result.put(ip, role);
			}
		}
		return result;
	}

	/** The role of the device with the given address. */
	public synchronized PolicyRole getRole(String ipAddress) throws Exception {
		for (PolicyRole role : _roles.values()) {
			if (ipAddress != null && ipAddress.equals(role.getIpAddress())) {
				return role;
			}
		}
		return null;
	}

	public synchronized OpsStatus setRole(PolicyRole role) throws Exception {
		String key = role.getName() != null ? role.getName() : role.getIpAddress();
		if (role.getStatus() == STATUS_DELETE) {
			_roles.remove(key);
			rolesPending.remove(key);
		} else {
			_roles.put(key, role);
			rolesPending.add(key);
		}
		return new OpsStatus(key, true);
	}

	public synchronized OpsStatus setRoles(PolicyRoleList roles) throws Exception {
		for (PolicyRole role : roles) {
			setRole(role);
		}
		return new OpsStatus("", true);
	}

	public synchronized PolicyRoleList getRolesPendingNotification() throws Exception {
		PolicyRoleList list = new PolicyRoleList();
		for (String name : rolesPending) {
			PolicyRole role = _roles.get(name);
			if (role != null) {
				list.add(role);
			}
		}
		return list;
	}

	/**
	 * Records the given roles (null: every role pending notification) as notified to their switches (no switch is
	 * contacted here).
	 */
	public synchronized void notifyRoles(PolicyRoleList roles) throws Exception {
		for (PolicyRole role : roles == null ? getRolesPendingNotification() : roles) {
			rolesPending.remove(role.getName() != null ? role.getName() : role.getIpAddress());
		}
	}

	/** Records the roles that hold the given policy as notified. */
	public synchronized void notifyRoles(String policyName) throws Exception {
		notifyRoles(getRoles(policyName));
	}

	/** Validates policy objects for a device; with no device capabilities known here, it reports no problem. */
	public PolicyValidator getPolicyValidator(DiscoveryListItem device) throws Exception {
		return new PolicyValidator();
	}

	// ---- groups

	public synchronized PolicyMacGroupList getMacGroups() throws Exception {
		PolicyMacGroupList list = new PolicyMacGroupList();
		list.addAll(_macGroups.values());
		return list;
	}

	public synchronized Vector getMacGroupNames() throws Exception {
		return new Vector<String>(_macGroups.keySet());
	}

	public synchronized OpsStatus setMacGroup(PolicyMacGroup group) throws Exception {
		return store(_macGroups, group.getName(), group, group.getStatus());
	}

	public synchronized PolicyNetworkGroupList getNetworkGroups() throws Exception {
		PolicyNetworkGroupList list = new PolicyNetworkGroupList();
		list.addAll(_networkGroups.values());
		return list;
	}

	public synchronized PolicyNetworkGroupList getMulticastGroups() throws Exception {
		PolicyNetworkGroupList list = new PolicyNetworkGroupList();
		list.addAll(_mcastGroups.values());
		return list;
	}

	/** Writes a network group, or a multicast group when given a {@link MulticastGroup}. */
	public synchronized OpsStatus setNetworkGroup(PolicyNetworkGroup group) throws Exception {
		Map<String, PolicyNetworkGroup> map = group instanceof MulticastGroup ? _mcastGroups : _networkGroups;
		return store(map, group.getName(), group, group.getStatus());
	}

	public synchronized PolicyVlanGroupList getVlanGroups() throws Exception {
		PolicyVlanGroupList list = new PolicyVlanGroupList();
		list.addAll(_vlanGroups.values());
		return list;
	}

	public synchronized OpsStatus setVlanGroup(PolicyVlanGroup group) throws Exception {
		return store(_vlanGroups, group.getName(), group, group.getStatus());
	}

	// ---- services

	public synchronized PolicyService getService(String name) throws Exception {
		return _services.get(name);
	}

	public synchronized PolicyServiceList getServices() throws Exception {
		PolicyServiceList list = new PolicyServiceList();
		list.addAll(_services.values());
		return list;
	}

	public synchronized OpsStatus setService(PolicyService service) throws Exception {
		return store(_services, service.getName(), service, service.getStatus());
	}

	public synchronized PolicyServiceGroupList getServiceGroups() throws Exception {
		PolicyServiceGroupList list = new PolicyServiceGroupList();
		list.addAll(_serviceGroups.values());
		return list;
	}

	public synchronized OpsStatus setServiceGroup(PolicyServiceGroup group) throws Exception {
		return store(_serviceGroups, group.getName(), group, group.getStatus());
	}

	public synchronized PolicyServicePortList getServicePortsTcp() throws Exception {
		PolicyServicePortList list = new PolicyServicePortList();
		list.addAll(_servicePortsTcp.values());
		return list;
	}

	public synchronized PolicyServicePortList getServicePortsUdp() throws Exception {
		PolicyServicePortList list = new PolicyServicePortList();
		list.addAll(_servicePortsUdp.values());
		return list;
	}

	public synchronized TcpServicePort getServicePortTcp(String name) throws Exception {
		return (TcpServicePort) _servicePortsTcp.get(name);
	}

	public synchronized UdpServicePort getServicePortUdp(String name) throws Exception {
		return (UdpServicePort) _servicePortsUdp.get(name);
	}

	public synchronized OpsStatus setServicePortTcp(TcpServicePort port) throws Exception {
		return store(_servicePortsTcp, port.getName(), port, port.getStatus());
	}

	public synchronized OpsStatus setServicePortUdp(UdpServicePort port) throws Exception {
		return store(_servicePortsUdp, port.getName(), port, port.getStatus());
	}

	private static <T> OpsStatus store(Map<String, T> map, String name, T object, Integer status) {
		if (status != null && status.intValue() == STATUS_DELETE) {
			map.remove(name);
		} else {
			map.put(name, object);
		}
		return new OpsStatus(name, true);
	}

	// ---- in-use checks (a group, service or port is in use when a stored rule or service refers to it)

	public synchronized boolean macGroupInUse(PolicyMacGroup group) throws Exception {
		return !getRulesUsingMacGroup(group.getName()).isEmpty();
	}

	public synchronized boolean vlanGroupInUse(PolicyVlanGroup group) throws Exception {
		return !getRulesUsingVlanGroup(group.getName()).isEmpty();
	}

	public synchronized boolean ipGroupInUse(PolicyNetworkGroup group) throws Exception {
		String kind = group instanceof MulticastGroup ? MulticastGroup.class.getSimpleName() : PolicyNetworkGroup.class.getSimpleName();
		return !getRulesUsingNwGroup(group.getName(), kind).isEmpty();
	}

	public synchronized boolean serviceGroupInUse(PolicyServiceGroup group) throws Exception {
		return !getRulesUsingServiceGroup(group.getName()).isEmpty();
	}

	public synchronized boolean serviceInUse(PolicyService service) throws Exception {
		if (!getRulesUsingService(service.getName()).isEmpty()) {
			return true;
		}
		for (PolicyServiceGroup group : _serviceGroups.values()) {
			if (group.getServiceList().contains(service.getName())) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean servicePortInUse(PolicyServicePort port) throws Exception {
		for (PolicyService service : _services.values()) {
			if (samePort(port, service.getSrcSvcPort()) || samePort(port, service.getDstSvcPort())) {
				return true;
			}
		}
		return false;
	}

	private static boolean samePort(PolicyServicePort port, PolicyServicePort used) {
		return used != null && String.valueOf(port.getPortRange()).equals(String.valueOf(used.getPortRange()))
				&& (used.getProtocol() == null || String.valueOf(used.getProtocol()).equals(String.valueOf(port.getProtocol())));
	}

	public synchronized PolicyRuleList getRulesUsingMacGroup(String name) throws Exception {
		PolicyRuleList list = new PolicyRuleList();
		for (PolicyRule rule : _rules.values()) {
			for (PolicyCondition c : conditions(rule)) {
				if (eq(name, c.getSrcMacGroup()) || eq(name, c.getDstMacGroup())) {
					list.add(rule);
					break;
				}
			}
		}
		return list;
	}

	public synchronized PolicyRuleList getRulesUsingVlanGroup(String name) throws Exception {
		PolicyRuleList list = new PolicyRuleList();
		for (PolicyRule rule : _rules.values()) {
			for (PolicyCondition c : conditions(rule)) {
				if (eq(name, c.getSrcVlanGroup()) || eq(name, c.getDstVlanGroup())) {
					list.add(rule);
					break;
				}
			}
		}
		return list;
	}

	/** Rules using a network group (kind "PolicyNetworkGroup") or a multicast group (kind "MulticastGroup"). */
	public synchronized PolicyRuleList getRulesUsingNwGroup(String name, String kind) throws Exception {
		boolean mcast = MulticastGroup.class.getSimpleName().equals(kind);
		PolicyRuleList list = new PolicyRuleList();
		for (PolicyRule rule : _rules.values()) {
			for (PolicyCondition c : conditions(rule)) {
				boolean uses = mcast ? eq(name, c.getMCastIpGroup()) : (eq(name, c.getSrcIpGroup()) || eq(name, c.getDstIpGroup()));
				if (uses) {
					list.add(rule);
					break;
				}
			}
		}
		return list;
	}

	public synchronized PolicyRuleList getRulesUsingServiceGroup(String name) throws Exception {
		PolicyRuleList list = new PolicyRuleList();
		for (PolicyRule rule : _rules.values()) {
			for (PolicyCondition c : conditions(rule)) {
				if (eq(name, c.getSvcGroup())) {
					list.add(rule);
					break;
				}
			}
		}
		return list;
	}

	public synchronized PolicyRuleList getRulesUsingService(String name) throws Exception {
		PolicyRuleList list = new PolicyRuleList();
		for (PolicyRule rule : _rules.values()) {
			for (PolicyCondition c : conditions(rule)) {
				if (eq(name, c.getSvcName())) {
					list.add(rule);
					break;
				}
			}
		}
		return list;
	}

	private static Collection<PolicyCondition> conditions(PolicyRule rule) {
		return rule.getConditions() == null ? new ArrayList<PolicyCondition>() : rule.getConditions();
	}

	private static boolean eq(String name, String value) {
		return name != null && value != null && (name.equals(value) || ("\"" + name + "\"").equals(value));
	}

	// ---- the cached parts, as the client holds them

	public Map<String, PolicyRule> get_rules() {
		return _rules;
	}

	public Map<String, PolicyRole> get_roles() {
		return _roles;
	}

	public Map<String, PolicyAction> get_actions() {
		return _actions;
	}

	public Map<String, PolicyCondition> get_conditions() {
		return _conditions;
	}

	public Map<String, PolicyValidityPeriod> get_validityPeriods() {
		return _validityPeriods;
	}

	public Map<String, PolicyMacGroup> get_macGroups() {
		return _macGroups;
	}

	public Map<String, PolicyNetworkGroup> get_networkGroups() {
		return _networkGroups;
	}

	public Map<String, PolicyNetworkGroup> get_mcastGroups() {
		return _mcastGroups;
	}

	public Map<String, PolicyVlanGroup> get_vlanGroups() {
		return _vlanGroups;
	}

	public Map<String, PolicyService> get_services() {
		return _services;
	}

	public Map<String, PolicyServiceGroup> get_serviceGroups() {
		return _serviceGroups;
	}

	public Map<String, PolicyServicePort> get_servicePortsTcp() {
		return _servicePortsTcp;
	}

	public Map<String, PolicyServicePort> get_servicePortsUdp() {
		return _servicePortsUdp;
	}

	public Map<String, IPolicyObject> get_nwAccess() {
		return _nwAccess;
	}

	public Map<String, IPolicyObject> get_nwSvcs() {
		return _nwSvcs;
	}

	public Map<String, IPolicyObject> get_portGroups() {
		return _portGroups;
	}

	public Map<String, IPolicyObject> get_qosConfigs() {
		return _qosConfigs;
	}

	public Map<String, IPolicyObject> get_unpLists() {
		return _unpLists;
	}

	public Map<String, IPolicyObject> get_userProfiles() {
		return _userProfiles;
	}

	// ---- "changed" marks: the client re-reads a marked part; kept so that they can be read back

	public void set_serverChanged(boolean value) {
		changed.put("server", value);
	}

	public void set_actionsChanged(boolean value) {
		changed.put("actions", value);
	}

	public void set_conditionsChanged(boolean value) {
		changed.put("conditions", value);
	}

	public void set_macGroupsChanged(boolean value) {
		changed.put("macGroups", value);
	}

	public void set_mcastGroupsChanged(boolean value) {
		changed.put("mcastGroups", value);
	}

	public void set_nwAccessChanged(boolean value) {
		changed.put("nwAccess", value);
	}

	public void set_nwGroupsChanged(boolean value) {
		changed.put("nwGroups", value);
	}

	public void set_nwSvcsChanged(boolean value) {
		changed.put("nwSvcs", value);
	}

	public void set_portGroupsChanged(boolean value) {
		changed.put("portGroups", value);
	}

	public void set_qosConfigsChanged(boolean value) {
		changed.put("qosConfigs", value);
	}

	public void set_rolesChanged(boolean value) {
		changed.put("roles", value);
	}

	public void set_rulesChanged(boolean value) {
		changed.put("rules", value);
	}

	public void set_serviceGroupsChanged(boolean value) {
		changed.put("serviceGroups", value);
	}

	public void set_servicesChanged(boolean value) {
		changed.put("services", value);
	}

	public void set_tcpPortsChanged(boolean value) {
		changed.put("tcpPorts", value);
	}

	public void set_udpPortsChanged(boolean value) {
		changed.put("udpPorts", value);
	}

	public void set_userNetworkProfilesChanged(boolean value) {
		changed.put("userNetworkProfiles", value);
	}

	public void set_userProfilesChanged(boolean value) {
		changed.put("userProfiles", value);
	}

	public void set_validityPeriodsChanged(boolean value) {
		changed.put("validityPeriods", value);
	}

	public void set_vlanGroupsChanged(boolean value) {
		changed.put("vlanGroups", value);
	}
}
