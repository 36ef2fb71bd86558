/*
 * Answers whether a MAC group, an IP or multicast group, a service, a service group or a service
 * port is still referenced. The group and service checks load every policy rule from the
 * Mongo-backed policy view service and compare names against fields of each rule's condition. The
 * service check then also scans service groups from the policy client, while the port check scans
 * only the policy client's services. Each method returns at the first match, so a true result says
 * nothing about how many references exist.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.policies.shared.MulticastGroup;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyMacGroup;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroup;
import com.alcatel.ov1.policies.shared.PolicyService;
import com.alcatel.ov1.policies.shared.PolicyServiceGroup;
import com.alcatel.ov1.policies.shared.PolicyServiceGroupList;
import com.alcatel.ov1.policies.shared.PolicyServiceList;
import com.alcatel.ov1.policies.shared.PolicyServicePort;
import com.alcatel.ov1.util.shared.ErrorHandler;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyCondition;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyRule;
import com.lorrero.ov.ngnms.services.unifiedpolicy.mongo.UnifiedAccessPolicyViewMongoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class GroupMongoCheckInUseUtil {
	@Autowired
	private UnifiedAccessPolicyViewMongoService mongoService; 
	/**
	 * Matches by name against either the source or the destination MAC group of each rule's
	 * condition; every rule lookup in this class passes an empty String array to getAllRules.
	 */
	public boolean mongoMacGroupInUse(PolicyMacGroup policyMacGroup) {
		PolicyRule policyRule = null;
		PolicyCondition policyCondition = null;
		List<PolicyRule> policyRules = mongoService.getAllRules(new String[0]);
		for (int i=0; i < policyRules.size(); i++) {
			policyRule = (PolicyRule)policyRules.get(i);
			policyCondition = policyRule.getCondition();
			if ((policyMacGroup.getName().equals(policyCondition.getSrcMacGroup())) ||
			    (policyMacGroup.getName().equals(policyCondition.getDstMacGroup()))) {
				return true;
			}
		}
		return false;
	}

	public boolean mongoIpGroupInUse(PolicyNetworkGroup group) {
		try {
		PolicyRule policyRule = null;
		PolicyCondition policyCondition = null;
		List<PolicyRule> policyRules = mongoService.getAllRules( new String[0]);
		
		for (int cnt=0; cnt < policyRules.size(); cnt++) {
			policyRule = (PolicyRule)policyRules.get(cnt);
			policyCondition = policyRule.getCondition();
			// A MulticastGroup is compared only with the multicast IP group field, and any other
			// network group only with the source and destination IP groups, so a multicast group
			// whose name appears as a source group is not reported.
			if (group instanceof MulticastGroup) {
				if (group.getName().equals(policyCondition.getmCastIpGroup())) {
					return true; 
				}
			}
			else {
				if ((group.getName().equals(policyCondition.getSrcIpGroup())) || 
				    (group.getName().equals(policyCondition.getDstIpGroup()))) {
					return true;
				}
			}
		}
		return false;
		} catch (Exception exc) {
			// Any failure while loading or scanning the rules is shown to the user, and the group
			// is reported as not in use.
			ErrorHandler.current().notifyUser("Failed to check for group("+group.getName() +" usage in policy rules.", exc);
			return false;
		}
	}
	public boolean mongoServiceInUse(PolicyService policyService) {
		PolicyRule policyRule = null;
		PolicyCondition policyCondition = null;
		List<PolicyRule> policyRules = mongoService.getAllRules( new String[0]);
		for (int i=0; i < policyRules.size(); i++) {
			policyRule = (PolicyRule)policyRules.get(i);
			policyCondition = policyRule.getCondition();
			if (policyService.getName().equals(policyCondition.getSvcName())) {
				return true;
			}
		}
		// Now check for service groups.
		PolicyServiceGroupList serviceGroupList = null;
		try {
			serviceGroupList = OvPolicyClient.instance().getServiceGroups();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A service group holds its members either as service names, which are resolved through
		// the policy client, or as PolicyService objects; in both cases the match is by service
		// name.
		for (int i = 0; i < serviceGroupList.size(); i++) {
			PolicyServiceGroup policyServiceGroup = (PolicyServiceGroup)serviceGroupList.get(i);
			List policyServiceList = policyServiceGroup.getServiceList();
			for (int j=0; j < policyServiceList.size(); j++) {
				Object object = policyServiceList.get(j);
				PolicyService policyServiceObject = null;
				if (object instanceof String){
					try {
						policyServiceObject = OvPolicyClient.instance().getService((String)object);
					} catch (Exception ex) {
						// If a named member cannot be resolved, the user is notified and the
						// service is reported as in use, so a failed lookup blocks the change
						// instead of allowing it.
						ErrorHandler.current().notifyUser(ex);
						return true;
					}
				}
				else {
					policyServiceObject = (PolicyService)policyServiceList.get(j);
				}
				if (policyService.getName().equals(policyServiceObject.getName())) {
					return true;
				}
			}
		}
		return false;
	}
	public boolean mongoServiceGroupInUse(PolicyServiceGroup group) {

		try {
		PolicyRule policyRule = null;
		PolicyCondition policyCondition = null;
		List<PolicyRule> policyRules = mongoService.getAllRules( new String[0]);
		
		for (int cnt=0; cnt < policyRules.size(); cnt++) {
			policyRule = (PolicyRule)policyRules.get(cnt);
			policyCondition = policyRule.getCondition();
			if (group.getName().equals(policyCondition.getSvcGroup())) {
				return true; 
			}
		}
		return false;
		} catch (Exception exc) {
			ErrorHandler.current().notifyUser("Failed to check for service group("+group.getName() +" usage in policy rules.", exc);
			return false;
		}
	}
	public boolean mongoServicePortInUse(PolicyServicePort svcPort) {

		PolicyServiceList serviceGroupList = null;
		try {
			serviceGroupList = OvPolicyClient.instance().getServices();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int cnt=0; cnt < serviceGroupList.size(); cnt++) {
			PolicyService svc = serviceGroupList.getPolicyService(cnt);
			PolicyServicePort srcPort = svc.getSrcSvcPort();
			PolicyServicePort dstPort = svc.getDstSvcPort();
			// A port counts as used when its contents equal either the source or the destination
			// port of any service from the policy client; policy rules are not consulted for
			// ports.
			if (svcPort.contentsEquals(srcPort) || svcPort.contentsEquals(dstPort)) {
				return true;
			}
		}
		return false;

	}
}
