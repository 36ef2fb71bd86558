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
import com.alcatel.ov1.policies.shared.PolicyService;
import com.alcatel.ov1.policies.shared.PolicyServiceGroup;
import com.alcatel.ov1.policies.shared.PolicyUserNetworkProfileList;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriod;
import com.alcatel.ov1.policies.shared.PolicyVlanGroup;
import com.alcatel.ov1.policies.shared.TcpServicePort;
import com.alcatel.ov1.policies.shared.UdpServicePort;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The policy service over the server's one policy store, the one {@link OvPolicyClient} keeps: what is created or
 * modified here is what OvPolicyClient hands back, and the other way round. Objects of a kind that store has no
 * place for are kept here. Loading devices with policies only records the addresses asked for: no device is
 * reached from this process.
 */
public class IOvPolSvcAbstractSvcStandIn implements IOvPolSvcAbstractSvc {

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
			store.get_unpLists().put(name(o), (IPolicyObject) o);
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
		all.addAll(store.get_unpLists().values());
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
