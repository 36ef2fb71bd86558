/* Stand-in for the OmniVista server client API (in-process, no OV server): IOvPolSvcAbstractSvcStandIn. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.policies.shared.IPolicyObject;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyAction;
import com.alcatel.ov1.policies.shared.PolicyCondition;
import com.alcatel.ov1.policies.shared.PolicyMacGroup;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroup;
import com.alcatel.ov1.policies.shared.PolicyRole;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.PolicyService;
import com.alcatel.ov1.policies.shared.PolicyServiceGroup;
import com.alcatel.ov1.policies.shared.PolicyUserNetworkProfileList;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriod;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriodList;
import com.alcatel.ov1.policies.shared.PolicyVlanGroup;
import com.alcatel.ov1.policies.shared.TcpServicePort;
import com.alcatel.ov1.policies.shared.UdpServicePort;
import com.alcatel.ov1.policies.shared.UnpPolicyCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListObject;
import com.alcatel.ov1.policies.shared.UnpPolicyObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The policy service over the server's one policy store, the one {@link OvPolicyClient} keeps: what is created or
 * modified here is what OvPolicyClient hands back, and the other way round. The policy lists are the rows of the
 * policy list table that clients read and write as the property "policyview/unpPolicyList". Objects of a kind the
 * store has no place for are kept here. Loading devices with policies only records the addresses asked for: no
 * device is reached from this process.
 */
public class IOvPolSvcAbstractSvcStandIn implements IOvPolSvcAbstractSvc {

	private static final String POLICY_LIST_PROPERTY = "policyview/unpPolicyList";
	private static final String POLICY_LIST_COMPONENT = "unpPolicyListObjects";

	private final OvPolicyClient store = OvPolicyClient.instance();
	private final List<IOvPolSvcObj> others = new ArrayList<IOvPolSvcObj>();
	private final Set<String> devicesToLoad = new LinkedHashSet<String>();

	@Override
	public IOvPolSvcStatus create(IOvPolSvcObj[] objs) throws Exception {
		synchronized (store) {
			for (IOvPolSvcObj o : objs) {
				if (stored(o)) {
					return new IOvPolSvcStatusStandIn(false, name(o) + " already exists");
				}
			}
			for (IOvPolSvcObj o : objs) {
				write(o);
			}
		}
		return new IOvPolSvcStatusStandIn();
	}

	@Override
	public IOvPolSvcStatus modify(IOvPolSvcObj object) throws Exception {
		return modify(new IOvPolSvcObj[] { object });
	}

	@Override
	public IOvPolSvcStatus modify(IOvPolSvcObj[] objs) throws Exception {
		synchronized (store) {
			for (IOvPolSvcObj o : objs) {
				write(o);
			}
		}
		return new IOvPolSvcStatusStandIn();
	}

	@Override
	public IOvPolSvcObj[] readAll(String className) throws ClassNotFoundException {
		Class<?> type = Class.forName(className);
		List<IOvPolSvcObj> found = new ArrayList<IOvPolSvcObj>();
		synchronized (store) {
			for (IOvPolSvcObj o : all()) {
				if (type.isInstance(o)) {
					found.add(o);
				}
			}
		}
		IOvPolSvcObj[] result = (IOvPolSvcObj[]) Array.newInstance(type, found.size());
		return found.toArray(result);
	}

	/** Whether an object of the same class and name (the same object, for an unnamed kind) is stored. */
	private boolean stored(IOvPolSvcObj o) {
		for (IOvPolSvcObj s : all()) {
			if (s == o || (s.getClass() == o.getClass() && o instanceof IPolicyObject && name(o) != null
					&& name(o).equals(name(s)))) {
				return true;
			}
		}
		return false;
	}

	private static String name(IOvPolSvcObj o) {
		return o instanceof IPolicyObject ? ((IPolicyObject) o).getName() : String.valueOf(o);
	}

	/** Writes the object where OvPolicyClient keeps its kind (a delete status removes it there). */
	private void write(IOvPolSvcObj o) throws Exception {
		if (o instanceof PolicyRule) {
			store.setRule((PolicyRule) o);
		} else if (o instanceof PolicyRole) {
			store.setRole((PolicyRole) o);
		} else if (o instanceof PolicyNetworkGroup) {
			store.setNetworkGroup((PolicyNetworkGroup) o);
		} else if (o instanceof PolicyMacGroup) {
			store.setMacGroup((PolicyMacGroup) o);
		} else if (o instanceof PolicyVlanGroup) {
			store.setVlanGroup((PolicyVlanGroup) o);
		} else if (o instanceof PolicyService) {
			store.setService((PolicyService) o);
		} else if (o instanceof PolicyServiceGroup) {
			store.setServiceGroup((PolicyServiceGroup) o);
		} else if (o instanceof TcpServicePort) {
			store.setServicePortTcp((TcpServicePort) o);
		} else if (o instanceof UdpServicePort) {
			store.setServicePortUdp((UdpServicePort) o);
		} else if (o instanceof PolicyUserNetworkProfileList) {
			writePolicyList((PolicyUserNetworkProfileList) o);
		} else if (o instanceof PolicyAction) {
			store.get_actions().put(name(o), (PolicyAction) o);
		} else if (o instanceof PolicyCondition) {
			store.get_conditions().put(name(o), (PolicyCondition) o);
		} else if (o instanceof PolicyValidityPeriod) {
			store.get_validityPeriods().put(name(o), (PolicyValidityPeriod) o);
		} else {
			others.remove(o);
			others.add(o);
		}
	}

	/** The policy lists: one for each row of the policy list table, with the stored rules it names. */
	private List<IOvPolSvcObj> policyLists() {
		List<IOvPolSvcObj> lists = new ArrayList<IOvPolSvcObj>();
		Object rows = ClientPropertyAdapter.getStoredValue(POLICY_LIST_PROPERTY, new DefaultTargetDescriptor(), POLICY_LIST_COMPONENT);
		if (!(rows instanceof UnpPolicyListCollection)) {
			return lists;
		}
		for (Iterator it = ((UnpPolicyListCollection) rows).iterator(); it.hasNext();) {
			UnpPolicyListObject row = (UnpPolicyListObject) it.next();
			PolicyRuleList rules = new PolicyRuleList();
			UnpPolicyCollection policies = (UnpPolicyCollection) row.getValue("Policies");
			for (Iterator p = policies == null ? null : policies.iterator(); p != null && p.hasNext();) {
				PolicyRule rule = store.get_rules().get(((UnpPolicyObject) p.next()).getValueAsString("Name"));
				if (rule != null) {
					rules.add(rule);
				}
			}
			PolicyUserNetworkProfileList list = new PolicyUserNetworkProfileList();
			list.setPolicyListName(row.getPolicyListName());
			list.setPolicyRuleList(rules);
			lists.add(list);
		}
		return lists;
	}

	/** Writes a policy list as its row of the policy list table (replacing the row of the same name). */
	private void writePolicyList(PolicyUserNetworkProfileList list) throws Exception {
		UnpPolicyCollection policies = new UnpPolicyCollection();
		for (PolicyRule rule : list.getPolicyRuleList() == null ? new PolicyRuleList() : list.getPolicyRuleList()) {
			PolicyCondition condition = rule.getConditions() == null ? null : rule.getConditions().getPolicyCondition(0);
			PolicyAction action = rule.getActions() == null ? null : rule.getActions().getPolicyAction(0);
			PolicyValidityPeriodList periods = rule.getValidityPeriods();
			policies.addObject(new UnpPolicyObject(rule.getName(), condition == null ? "" : condition.getName(),
					periods == null ? "AllTheTime" : periods.getPolicyValidityPeriod(0).getName(),
					action == null ? "" : action.getName(), rule.getPrecedence()));
		}
		UnpPolicyListCollection rows = new UnpPolicyListCollection();
		rows.addObject(new UnpPolicyListObject(list.getPolicyListName(), policies));
		ClientPropertyAdapter table = new ClientPropertyAdapter(null, POLICY_LIST_PROPERTY, new DefaultTargetDescriptor());
		table.getComponent(POLICY_LIST_COMPONENT).setValue(rows);
		table.apply();
	}

	/** Every stored object. */
	private List<IOvPolSvcObj> all() {
		List<IOvPolSvcObj> all = new ArrayList<IOvPolSvcObj>();
		all.addAll(store.get_rules().values());
		all.addAll(store.get_roles().values());
		all.addAll(store.get_actions().values());
		all.addAll(store.get_conditions().values());
		all.addAll(store.get_validityPeriods().values());
		all.addAll(store.get_macGroups().values());
		all.addAll(store.get_networkGroups().values());
		all.addAll(store.get_mcastGroups().values());
		all.addAll(store.get_vlanGroups().values());
		all.addAll(store.get_services().values());
		all.addAll(store.get_serviceGroups().values());
		all.addAll(store.get_servicePortsTcp().values());
		all.addAll(store.get_servicePortsUdp().values());
		all.addAll(store.get_nwAccess().values());
		all.addAll(store.get_nwSvcs().values());
		all.addAll(store.get_portGroups().values());
		all.addAll(store.get_qosConfigs().values());
		all.addAll(policyLists());
		all.addAll(store.get_userProfiles().values());
		all.addAll(others);
		return all;
	}

	@Override
	public synchronized IOvPolSvcStatus loadDevicesWithPolicies(String[] ipAddresses) {
		for (String ip : ipAddresses) {
			devicesToLoad.add(ip);
		}
		return new IOvPolSvcStatusStandIn();
	}

	public synchronized Set<String> getDevicesToLoad() {
		return new LinkedHashSet<String>(devicesToLoad);
	}
}
