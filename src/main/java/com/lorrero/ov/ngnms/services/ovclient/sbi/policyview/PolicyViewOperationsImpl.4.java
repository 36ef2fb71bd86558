package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyMacGroupList;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroupList;
import com.alcatel.ov1.policies.shared.PolicyRole;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.PolicyServiceGroupList;
import com.alcatel.ov1.policies.shared.PolicyServiceList;
import com.alcatel.ov1.policies.shared.PolicyVlanGroupList;
import com.alcatel.ov1.policies.shared.UnpPolicyListCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListObject;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoTemplate;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.L2MacGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListReadyPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRoleBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyVlanGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PrecedenceSetRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesAllFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesPolicyFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.VlanGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryDataItemHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class PolicyViewOperationsImpl implements PolicyViewOperations {

	@Autowired
	PmlOperations pmlOperations;
	@Autowired
	PolicyListProperties policyListProps;
	@Autowired
	NGMongoTemplate mongoTemplate;
	@Autowired
	DiscoveryDataItemHandler discoveryDataItemHandler;
	
	OvPolicyClient ovPolicyClient = OvPolicyClient.instance();
	private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");
	OperationsContext OpsCtx;

	Random randomGenerator = new Random();

	
	
	@Override
	public PolicyResponseObject applyPrecedence(PrecedenceSetRequestObject policyReq) throws Exception {
		PolicyResponseObject response = new PolicyResponseObject(policyReq.getUniqueRequestId());
		int status = 0;
		NGLogger.debug(logger, "applyPrecedence()" + policyReq.toString());

		// List of Rule Names, Precedence pairs
		HashMap precedenceList = policyReq.getRulePrecedence();
		Iterator it = precedenceList.entrySet().iterator();
		while (it.hasNext()) {
			try {
				Map.Entry entry = (Map.Entry) it.next();
				String poName = entry.getKey().toString();
				PolicyRule poRule = ovPolicyClient.getRule(poName);
				NGLogger.debug(logger, "Name :" + poName + " " + entry.getValue().toString());
				int precedence = Integer.parseInt(entry.getValue().toString());
				if (precedence == -1) {
					int prec = ovPolicyClient.getHighestPrecedenceData() + 1;
					poRule.setPrecedence(new Integer(prec));
				} else
					poRule.setPrecedence(new Integer(precedence));

				NGLogger.debug(logger, "Precendence :" + poRule.getPrecedence());
				ovPolicyClient.setRule(poRule);
			} catch (Exception e) {
				if (e != null) {
					NGLogger.error(logger, "applyPrecedence :", e);
					status = 1;
					throw new Exception("ERROR.APPLY.PRECEDENCE " + e.getMessage());
				}
			}
		}
		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(status);
		return response;
	}

	@Override
	public PolicyResponseObject getRulesForPolicyList(PolicyListReadyPolicyRequestObject policyRequest) throws Exception {
		try {
			PolicyRuleList nodefaultRules = null;
			List<PolicyRuleObjectBean> policyList = null;
			PolicyResponseObject response = new PolicyResponseObject(policyRequest.getUniqueRequestId());
			OvPolicyClient ruleinstance = ovPolicyClient;
			nodefaultRules = ruleinstance.getRulesNoDefaultList();
			policyList = PolicyResponseConverter.createPolicyRuleList(nodefaultRules);
			response.setSessionKey(OpsCtx.getSessKey());
			response.setPolicyRuleCollection(policyList);
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			throw new Exception("ERROR.GET.RULES" + e.getMessage());
		}
	}

	@Override
	public RolesFetchResponseObject getAllRolesForPolicy(RolesAllFetchRequestObject policyRequest) throws Exception {
		try {
			RolesFetchResponseObject response = new RolesFetchResponseObject(policyRequest.getUniqueRequestId());

			DiscoveryOperations discoveryOps = ServiceFactory.instance().getDiscoveryOperations();
			
			Map<String, Boolean> qosConfigurableMap = getQosConfigurableMap();			
			PolicyViewDiscoveryFilter policyViewDiscoveryFilter = new PolicyViewDiscoveryFilter(qosConfigurableMap);
			DiscoveryIterator allQosConfigurableDevices = discoveryOps.getCachedDiscoveryItems(policyViewDiscoveryFilter);

			Set<String> deviceIds = allQosConfigurableDevices.getDiscoveryListItemMap().keySet();
			Criteria criteria1 = Criteria.where("ipAddress").in(deviceIds);
			Criteria criteria2 = Criteria.where("version").regex("^(8.3.1.*.R0[2-9]|8.3.[2-9].*)");
			Criteria criteria3 = Criteria.where("others.SwitchSysObjId").regex("^(?!.1.3.6.1.4.1.6486.801.1.1.2.1.12.1.).*");
			Criteria criteria4 = Criteria.where("version").regex("^(8.4.*)");
			Criteria criteria = new Criteria().orOperator(criteria2, criteria3, criteria4);
			criteria = new Criteria().andOperator(criteria1, criteria);
			Query query = new Query(criteria);
			Map<String, Object> portSplitCapableInfoMap = getPortSplitCapableInfoMap(device -> String.valueOf(device.getInstanceid()), query);

			// convert from DiscoveryIterator to List<PolicyRoleBean>
			List<PolicyRoleBean> polRoleList = PolicyResponseConverter.createRoleList(allQosConfigurableDevices, portSplitCapableInfoMap, discoveryDataItemHandler);

			response.setSessionKey(OpsCtx.getSessKey());
			response.setDeviceList(polRoleList);
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			logger.error("Error getAllRolesForPolicy ", e);

			throw new Exception(e.getMessage());
		}

	}

	private Map<String, Object> getPortSplitCapableInfoMap(Function<Device, String> keyMapper, Query query) {
		query.fields().include("_id").include("ipAddress").include("managedIp").include("others.portSplitCapableInfo");

		Map<String, Object> portSplitCapableInfoMap = mongoTemplate.find(query, Device.class).parallelStream()
				.filter(distinctByKey(device -> device.getManagedIp()))
				.filter(device -> device.getOthers() != null && device.getOthers().containsKey("portSplitCapableInfo"))
				.collect(Collectors.toMap(keyMapper, device -> device.getOthers().get("portSplitCapableInfo")));

		return portSplitCapableInfoMap;
	}

	private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
		Map<Object, Boolean> seen = new ConcurrentHashMap<>();
		return result -> seen.putIfAbsent(keyExtractor.apply(result), Boolean.TRUE) == null;
	}

	// Reads the QosConfigurable collection into a deviceId -> configurable flag map
	private Map<String, Boolean> getQosConfigurableMap() {
		Query query = new Query();
		query.fields().include("deviceId").include("value");
		List<Map> result = mongoTemplate.find(query, Map.class, "QosConfigurable");
		Map<String, Boolean> qosConfigurableMap = new HashMap<String, Boolean>();
		for (Map map : result) {
			if (!map.containsKey("deviceId") || !map.containsKey("value"))
				continue;

			qosConfigurableMap.put(String.valueOf(map.get("deviceId")),
					Boolean.valueOf(String.valueOf(map.get("value"))));
		}
		return qosConfigurableMap;
	}

	@Override
	public RolesPolicyFetchResponseObject getRolesForPolicy(RolesFetchRequestObject policyRequest) throws Exception {
		try {
			RolesPolicyFetchResponseObject response = new RolesPolicyFetchResponseObject(
					policyRequest.getUniqueRequestId());
			PolicyRole roles = null;
			OvPolicyClient instance = ovPolicyClient;
			roles = instance.getRole(policyRequest.getIpAddress());
			if (roles != null) {

				Set<String> ipAddresses = Collections.singleton(roles.getIpAddress());
				Query query = new Query(Criteria.where("managedIp").in(ipAddresses));
				Map<String, Object> portSplitCapableInfoMap = getPortSplitCapableInfoMap(device -> device.getManagedIp(), query);

				PolicyRoleBean polRoleBean = PolicyResponseConverter.createRoleBean(roles, portSplitCapableInfoMap, discoveryDataItemHandler);

				NGLogger.debug(logger, "Role " + polRoleBean.toString());
				response.setDeviceList(polRoleBean);
			} else {
				System.out.print("Response :" + roles);
				response.setDeviceList(null);
			}

			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			logger.error("Could not get roles", e);
			throw new Exception(e.getMessage());
		}
	}

	@Override
	public PolicyListFetchResponseObject getPolicyList(PolicyListFetchRequestObject policyRequest) throws Exception {

		PolicyListFetchResponseObject response = new PolicyListFetchResponseObject(policyRequest.getUniqueRequestId());
		try {
			UnpPolicyListCollection coll = fetchPolicyListFromLdap();

			List<PolicyListBean> polbeanColl = PolicyResponseConverter.createPolicyListBean(coll);
			response.setPolicyListCollection(polbeanColl);
			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "getPolicyList()", e);
			throw new Exception("ERROR.POLICYLIST.FETCH");
		}
	}

	private UnpPolicyListCollection fetchPolicyListFromLdap() throws Exception {

		String pmlFile = "policyview/unpPolicyList";
		ComponentContainer compCtr = null;
		String randKey = String.valueOf(randomGenerator.nextInt(1000));
		// descriptor keyed by a random number for this one-off fetch
		TargetDescriptor desc = new DefaultTargetDescriptor(randKey, randKey, null);
		
		compCtr = pmlOperations.update(pmlFile, desc, true, false);
		Iterator itr = compCtr.iterator();
		while (itr.hasNext()) {
			ComponentDescriptor comp = (ComponentDescriptor) itr.next();
			if (comp.getValue() instanceof UnpPolicyListCollection) {
				UnpPolicyListCollection coll = (UnpPolicyListCollection) comp.getValue();

				pmlOperations.dispose(pmlFile, desc);
				return coll;
			}
		}
		
		pmlOperations.dispose(pmlFile, desc);
		return null;
	}
	
	private void applyPolicyListToLdap(UnpPolicyListCollection unpColl) throws Exception{
		String pmlFile = "policyview/unpPolicyList";
		// fill the map with apply variables input
		Map applyVarMap = new HashMap();
		applyVarMap.put("unpPolicyListObjects",unpColl);
		System.out.println("AppluvarMap : " + applyVarMap);
		TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(), applyVarMap.toString(), "");
		pmlOperations.apply(pmlFile, applyVarMap, desc, true, false);
		pmlOperations.dispose(pmlFile, desc);
		applyVarMap.clear(); // clear variable map

	}

	@Override
	public PolicyResponseObject applyPolicyList(PolicyListRequestObject policyRequest) throws Exception {

		boolean errorOccured = false;
		String polListInError = "";
		try {
			
			PolicyResponseObject response = new PolicyResponseObject(policyRequest.getUniqueRequestId());
			PolicyRequestConverter polReqConv = new PolicyRequestConverter(mongoTemplate);
			switch (policyRequest.getRequest()) {						
			
			case REQUEST_CREATE: {
				System.out.println("Creating policyList .. " + policyRequest.getPolicyListCollection().size());
				List<String> existingPolicyList = new ArrayList<String>();
				UnpPolicyListCollection unpListColl = polReqConv.createUnpPolicyCollectionList(policyRequest);
				try {
					UnpPolicyListCollection policyListColl = fetchPolicyListFromLdap();
					if (policyListColl != null) {

						Iterator unpExistingListIter = (Iterator) policyListColl.iterator();
						while (unpExistingListIter.hasNext()) {
							UnpPolicyListObject unpListObj = (UnpPolicyListObject) unpExistingListIter.next();
							existingPolicyList.add(unpListObj.getPolicyListName());
						}
					}
				} catch (Exception e) {

				}
				if (unpListColl == null) {
					throw new Exception("POLICYLIST.NOT.GIVEN");
				}
				Iterator unpListCollectionIter = (Iterator) unpListColl.iterator();
				while (unpListCollectionIter.hasNext()) {
					UnpPolicyListObject unpListObj = (UnpPolicyListObject) unpListCollectionIter.next();
					if(existingPolicyList.contains(unpListObj.getPolicyListName())) {
						throw new Exception("POLICY_LIST.EXISTS " + unpListObj.getPolicyListName());
					}
					unpListObj.setState((short) 2);
				}
				applyPolicyListToLdap(unpListColl);
				break;
			}
			case REQUEST_EDIT: {
				System.out.println("Edit policyList .. ");
				UnpPolicyListCollection unpListColl = polReqConv.createUnpPolicyCollectionList(policyRequest);
				Iterator unpListCollectionIter = (Iterator) unpListColl.iterator();

				policyListProps.reload();
				policyListProps.setPolicyType(PolicyListProperties.TYPE_POLICY_LIST_UNP);

				while (unpListCollectionIter.hasNext()) {
					UnpPolicyListObject unpListObj = (UnpPolicyListObject) unpListCollectionIter.next();
					boolean inUse = true;

					try {
						inUse = policyRequest.isSkipInUseCheck() ? false
								: this.policyListProps.inUseForEdit(unpListObj.getPolicyListName());
					} catch (Exception e) {
						NGLogger.error(logger, "Policy InUse Check Found", e);
						errorOccured = true;
						if (polListInError.equals("")) {
							polListInError = unpListObj.getPolicyListName();
						} else
							polListInError += "," + unpListObj.getPolicyListName();
					}
					if (!inUse) {
						unpListObj.setState((short) 8);
					}
				}
				applyPolicyListToLdap(unpListColl);
				break;
			}			
			case REQUEST_DELETE: {
				System.out.println("Delete policyList .. ");				
				policyListProps.reload();
				policyListProps.setPolicyType(PolicyListProperties.TYPE_POLICY_LIST_UNP);
				// only the requested lists that are not in use are marked deleted
				UnpPolicyListCollection policyListColl = fetchPolicyListFromLdap();

				UnpPolicyListCollection delPolListCollection = new UnpPolicyListCollection();
				polListInError = "";
				if (policyListColl != null) {

					Iterator unpListCollectionIter = (Iterator) policyListColl.iterator();
					List<String> policyListNames = new ArrayList<String>();
					for (int i = 0; i < policyRequest.getPolicyListCollection().size(); i++) {
						policyListNames.add(((PolicyListBean) policyRequest.getPolicyListCollection().get(i))
								.getPolicyListName());
					}

					System.out.println("Delete pol lists .. " + policyListNames);
					while (unpListCollectionIter.hasNext()) {
						UnpPolicyListObject unpListObj = (UnpPolicyListObject) unpListCollectionIter.next();
						if (policyListNames.contains(unpListObj.getPolicyListName())) {
							boolean inUse = true;
							try {
								inUse = this.policyListProps.inUse(unpListObj.getPolicyListName());
							} catch (Exception e) {
								NGLogger.error(logger, "Policy InUse Check Found", e);
								errorOccured = true;
								if (polListInError.equals("")) {
									polListInError = unpListObj.getPolicyListName();
								} else
									polListInError += "," + unpListObj.getPolicyListName();
							}

							if (!inUse) {
								delPolListCollection.setObjectDeleted(unpListObj);
							}
						}
					}
					applyPolicyListToLdap(delPolListCollection);
				}
				break;
			}
			default:
				break;
			}
			if (errorOccured) {
				throw new Exception("IN.USE " + polListInError);
			}
			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		
		} catch (Exception e) {
			System.out.println("ApplyPolicyListError: " + e.toString());
			throw new Exception("ERROR.POLICYLIST.APPLY " + e.getMessage());
		}
		
	}

	@Override
	public PolicyAllGroupResponseObject getAllGroups(PolicyAllGroupRequestObject policyRequest) throws Exception {

		PolicyAllGroupResponseObject response = new PolicyAllGroupResponseObject(policyRequest.getUniqueRequestId());

		// MacGroups
		PolicyMacGroupList policyMacGroupCollection = ovPolicyClient.getMacGroups();

		// Network Groups
		PolicyNetworkGroupList policyNwGroupCollection = ovPolicyClient.getNetworkGroups();

		// Multicast Groups
		PolicyNetworkGroupList policyMulticastGroupCollection = ovPolicyClient.getMulticastGroups();

		// Services
		PolicyServiceList policyServiceCollection = ovPolicyClient.getServices();

		// Services Groups
		PolicyServiceGroupList policyServiceGroupCollection = ovPolicyClient.getServiceGroups();

		response.setPolicyMacGroups(PolicyResponseConverter.createPolicyMacGroupBean(policyMacGroupCollection));
		response.setPolicyNetworkGroups(PolicyResponseConverter.createPolicyNetworkGroupBean(policyNwGroupCollection));
		response.setPolicyMultiCastNetworkGroups(PolicyResponseConverter.createPolicyNetworkGroupBean(policyMulticastGroupCollection));
		response.setPolicyServices(PolicyResponseConverter.createPolicyServiceBean(policyServiceCollection));
		response.setPolicyServiceGroups(PolicyResponseConverter.createPolicyServiceGroupBean(policyServiceGroupCollection));
		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}

	@Override
	public PolicyMacGroupResponseObject getL2MacGroups(L2MacGroupsFetchRequestObject policyRequest) throws Exception {

		PolicyMacGroupResponseObject response = new PolicyMacGroupResponseObject(policyRequest.getUniqueRequestId());
		// MacGroups
		PolicyMacGroupList policyMacGroupCollection = ovPolicyClient.getMacGroups();
		response.setPolicyMacGroups(PolicyResponseConverter.createPolicyMacGroupBean(policyMacGroupCollection));
		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}

	@Override
	public PolicyVlanGroupResponseObject getVlanGroups(VlanGroupsFetchRequestObject policyRequest) throws Exception {

		PolicyVlanGroupResponseObject response = new PolicyVlanGroupResponseObject(policyRequest.getUniqueRequestId());
		// Vlan Groups
		PolicyVlanGroupList policyVlanGroupCollection = ovPolicyClient.getVlanGroups();
		response.setPolicyVlanGroups(PolicyResponseConverter.createPolicyVlanGroupBean(policyVlanGroupCollection));
		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);

		return response;
	}
}
