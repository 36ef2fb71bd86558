package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.policies.shared.IPolicyObject;
import com.alcatel.ov1.policies.shared.IpAddrSubnet;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyAction;
import com.alcatel.ov1.policies.shared.PolicyCondition;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.PolicyType;
import com.alcatel.ov1.policies.shared.PolicyUserNetworkProfileList;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriod;
import com.alcatel.ov1.policies.shared.QosPriority;
import com.alcatel.ov1.policies.shared.UnpPolicyCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListObject;
import com.alcatel.ov1.policies.shared.UnpPolicyObject;
import com.alcatel.ov1.policies.shared.UnpResourceCollection;
import com.alcatel.ov1.policies.shared.UnpResourceGroupCollection;
import com.alcatel.ov1.policies.shared.UnpResourceGroupObject;
import com.alcatel.ov1.policies.shared.UnpResourceObject;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.IOvPolSvcAbstractSvc;
import com.alcatel.ov1.services.shared.IOvPolSvcStatus;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CreatePolicyWithResourceOrGroupRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CreatePolicyWithResourceOrGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceApplyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupApplyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PolicyViewOperationsImpl implements PolicyViewOperations {

	@Autowired
	PmlOperations pmlOperations;

	OvPolicyClient ovPolicyClient = OvPolicyClient.instance();

	private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");

	OperationsContext  OpsCtx;

	Random randomGenerator = new Random();

	private void applyResourceToServer(UnpResourceCollection unpColl) throws Exception {
		String pmlFile = "policyview/unpResource";
		Map applyVarMap = new HashMap();
		applyVarMap.put("resourceObjects", unpColl);
		System.out.println("resourceObjects : " + applyVarMap);
		TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(), applyVarMap.toString(),"");
		pmlOperations.apply(pmlFile, applyVarMap, desc, true, false);
		pmlOperations.dispose(pmlFile, desc);
		applyVarMap.clear();
	}

	@Override
	public PolicyResourceApplyResponseObject applyResource(PolicyResourceApplyRequestObject policyRequest) throws Exception {
		try {
			PolicyResourceApplyResponseObject response= new  PolicyResourceApplyResponseObject(policyRequest.getUniqueRequestId());
			PolicyRequestConverter polReqConv = new PolicyRequestConverter();
			switch (policyRequest.getRequest()) {
			case REQUEST_CREATE:
				NGLogger.debug(logger,"Creating resource .. " + policyRequest.getResourceList().size());
				UnpResourceCollection unpResColl = polReqConv.createUnpResourceCollection(policyRequest.getResourceList());
				if (unpResColl == null) {
					throw new Exception("NO.RESOURCE.ADDED");
				}
				Iterator unpListCollectionIter = unpResColl.iterator();
				while (unpListCollectionIter.hasNext()) {
					UnpResourceObject unpObj = (UnpResourceObject)unpListCollectionIter.next();
					unpObj.setState((short) 2);
				}
				applyResourceToServer(unpResColl);
				break;
			case REQUEST_EDIT:
				NGLogger.debug(logger,"Edit Resources .. ");
				UnpResourceCollection unpResColl1 = polReqConv.createUnpResourceCollection(policyRequest.getResourceList());
				if (unpResColl1 == null) {
					throw new Exception("NO.RESOURCE.ADDED");
				}
				List<String> updatingResources = new ArrayList<String>();
				unpListCollectionIter = unpResColl1.iterator();
				while (unpListCollectionIter.hasNext()) {
					UnpResourceObject unpObj = (UnpResourceObject)unpListCollectionIter.next();
					unpObj.setState((short) 16);
					updatingResources.add(unpObj.getResourceName());
				}
				applyResourceToServer(unpResColl1);

				// now find all the groups which uses these resources. modify those too
				List<PolicyResourceGroupBean> groupsToUpdate = new ArrayList<PolicyResourceGroupBean>();
				UnpResourceGroupCollection unpGrpExisting = fetchResourceGroup();
				if (unpGrpExisting != null) {
					Iterator unpListExistingGrpCollectionIter = unpGrpExisting.iterator();
					while (unpListExistingGrpCollectionIter.hasNext()) {
						UnpResourceGroupObject unpObj = (UnpResourceGroupObject)unpListExistingGrpCollectionIter.next();
						Iterator unpObjIter = unpObj.getResourceNames().iterator();
						while (unpObjIter.hasNext()) {
							if (updatingResources.contains((String)unpObjIter.next())) {
								Set<String> resNames = unpObj.getResourceNames();
								List<PolicyResourceBean> resourcesToAdd = new ArrayList<PolicyResourceBean>();
								for (String resourceName : resNames) {
									PolicyResourceBean polResourceBean = new PolicyResourceBean();
									polResourceBean.setName(resourceName);
									resourcesToAdd.add(polResourceBean);
								}
								PolicyResourceGroupBean resourceGrpBean = new PolicyResourceGroupBean();
								resourceGrpBean.setName(unpObj.getGroupName());
								resourceGrpBean.setResource(resourcesToAdd);
								groupsToUpdate.add(resourceGrpBean);
								break;
							}
						}
					}
					// now modify those groups
					UnpResourceGroupCollection unpGrpResColl = polReqConv.createUnpResourceGroupCollection(groupsToUpdate, fetchResource());
					if (unpGrpResColl != null) {
						unpListCollectionIter = unpGrpResColl.iterator();
						while (unpListCollectionIter.hasNext()) {
							UnpResourceGroupObject unpObj = (UnpResourceGroupObject)unpListCollectionIter.next();
							unpObj.setState((short) 16);
						}
						applyResourceGroupToServer(unpGrpResColl);
					}
				}
				break;
			case REQUEST_DELETE:
				NGLogger.debug(logger,"Delete Resources .. ");
				UnpResourceCollection resourceColl = fetchResource();
				UnpResourceCollection delResourceCollection = new UnpResourceCollection();
				if (resourceColl != null) {
					// now find all the resource which is selected from list , set the state as deleted,
					unpListCollectionIter = resourceColl.iterator();
					List <String> resourceListNames = new ArrayList<String>();
					for (int i=0; i<policyRequest.getResourceList().size(); i++) {
						resourceListNames.add(((PolicyResourceBean)policyRequest.getResourceList().get(i)).getName());
					}
					NGLogger.debug(logger,"Delete resource .. " + resourceListNames);
					while (unpListCollectionIter.hasNext()) {
						UnpResourceObject unpObj = (UnpResourceObject)unpListCollectionIter.next();
						if (resourceListNames.contains(unpObj.getResourceName()) ) {
							NGLogger.debug(logger,"Found resource to delete .. ");
							delResourceCollection.setObjectDeleted(unpObj);
						}
					}
					applyResourceToServer(delResourceCollection);
				}
				break;
			default:
				break;
			}
			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			System.out.println("applyResource: " + e.toString());
			throw new Exception("applyResource: " + e.getMessage());
		}
	}

	private UnpResourceGroupCollection fetchResourceGroup() throws Exception {
		String pmlFile = "policyview/unpResourceGroup";
		ComponentContainer compCtr = null;
		String randKey =String.valueOf(randomGenerator.nextInt(1000));
		TargetDescriptor desc = new DefaultTargetDescriptor(randKey,randKey,null);
		compCtr = pmlOperations.update(pmlFile,desc, true, false);
		Iterator itr = compCtr.iterator();
		while( itr.hasNext()){
			ComponentDescriptor comp = (ComponentDescriptor)itr.next();
			if ( comp.getValue() instanceof  UnpResourceGroupCollection) {
				UnpResourceGroupCollection coll = (UnpResourceGroupCollection)comp.getValue() ;
				pmlOperations.dispose(pmlFile, desc);
				return coll ;
			}
		}
		pmlOperations.dispose(pmlFile, desc);
		return null;
	}

	@Override
	public PolicyResourceGroupApplyResponseObject applyResourceGroup(PolicyResourceGroupApplyRequestObject policyRequest) throws Exception {
		try {
			PolicyResourceGroupApplyResponseObject response= new
					PolicyResourceGroupApplyResponseObject(policyRequest.getUniqueRequestId());
			PolicyRequestConverter polReqConv = new PolicyRequestConverter();
			switch (policyRequest.getRequest()) {
			case REQUEST_CREATE:
			case REQUEST_EDIT:
				NGLogger.debug(logger,"Editing resource group .. " + policyRequest.getResourceGroupList().size());
				UnpResourceGroupCollection unpResColl = polReqConv.createUnpResourceGroupCollection
						(policyRequest.getResourceGroupList(), fetchResource());
				if (unpResColl == null) {
					throw new Exception("NO.RESOURCEGROUP.ADDED");
				}

				Iterator unpListCollectionIter = unpResColl.iterator();
				while (unpListCollectionIter.hasNext()) {
					UnpResourceGroupObject unpObj = (UnpResourceGroupObject)unpListCollectionIter.next();
					unpObj.setState((short) 16);
				}
				applyResourceGroupToServer(unpResColl);
				break;
			case REQUEST_DELETE:
				NGLogger.debug(logger,"Delete ResourceGroups .. ");
				UnpResourceGroupCollection resourceColl = fetchResourceGroup();
				UnpResourceGroupCollection delResourceCollection = new UnpResourceGroupCollection();
				if (resourceColl != null) {
					// now find all the resource which is selected from list , set the state as deleted,
					unpListCollectionIter = resourceColl.iterator();
					List <String> resourceGroupListNames = new ArrayList<String>();
					for (int i=0; i<policyRequest.getResourceGroupList().size(); i++) {
						resourceGroupListNames.add(((PolicyResourceGroupBean)policyRequest.getResourceGroupList().get(i)).getName());
					}
					NGLogger.debug(logger,"Delete resourceGrp .. " + resourceGroupListNames);
					while (unpListCollectionIter.hasNext()) {
						UnpResourceGroupObject unpObj = (UnpResourceGroupObject)unpListCollectionIter.next();
						if (resourceGroupListNames.contains(unpObj.getGroupName()) ) {
							NGLogger.debug(logger,"Found resource to delete .. ");
							delResourceCollection.setObjectDeleted(unpObj);
						}
					}
					applyResourceGroupToServer(delResourceCollection);
				}
				break;
			default:
				break;
			}
			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			NGLogger.error(logger,"applyResource: " , e);
			throw new Exception("applyResource: " + e.getMessage());
		}
	}

	private void applyResourceGroupToServer(UnpResourceGroupCollection unpGrpColl) throws Exception {
		String pmlFile = "policyview/unpResourceGroup";
		Map applyVarMap = new HashMap();
		applyVarMap.put("resourceGroupObjects", unpGrpColl);
		System.out.println("resourceGroupObjects : " + applyVarMap);
		TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(), applyVarMap.toString(),"");
		pmlOperations.apply(pmlFile, applyVarMap, desc, true, false);
		pmlOperations.dispose(pmlFile, desc);
		applyVarMap.clear();
	}

	private PolicyRule convertResourceToPolicy(UnpResourceObject resObj, String action, int prec) throws Exception {
		PolicyRule policyRule = null;
		try {
			String resName = resObj.getResourceName();
			String ruleName = "PolRes_"+action.charAt(0)+"_"+resName;
			policyRule = new PolicyRule(ruleName);
			policyRule.setType(new PolicyType("PROV QoS"));
			policyRule.setPrecedence(prec);
			policyRule.setStatus(10);
			policyRule.setIsEnabled("");
			policyRule.setIsSaveOnSnapshot("");
			policyRule.setIsReflexive("");
			policyRule.setIsLogMatches("");
			policyRule.setDefaultList("No");
			PolicyAction polAction = new PolicyAction(ruleName+"Action");

			if(action.equals("ACCEPT")||action.equals("DROP")){
				polAction.setDisposition(action);
				policyRule.setScope("IPFiltering");
			}else{
				int priority = QosPriority.getIntFromString(action);
				polAction.setPriority(String.valueOf(priority));
				policyRule.setScope("Provisioned");
			}

			policyRule.setAction(polAction);
			PolicyCondition polCond = new PolicyCondition(ruleName+"Condition");

			String destIp = resObj.getValueAsString("Destination IP");
			if (destIp !=null && destIp.length() > 0) {
				IpAddrSubnet addrSubnet = new IpAddrSubnet(resObj.getValueAsString("Destination IP"));
				addrSubnet.setLongFormMask(resObj.getValueAsString("Destination Subnet"));
				String ipAddr = addrSubnet.makeIpAddrSubnet();
				polCond.setDstIpAddrRange(ipAddr);
			}

			String svcGrp = resObj.getValueAsString("Destination Service Group");
			if (svcGrp !=null && svcGrp.trim().length() > 0) {
				polCond.setSvcGroup(svcGrp);
			}
			policyRule.setCondition(polCond);
			PolicyValidityPeriod pvp = new PolicyValidityPeriod("AllTheTime");
			pvp.setAllTheTime(true);
			pvp.setAlwaysValid(true);
			pvp.setValidAllDay(true);
			pvp.setNeverEnding(true);
			policyRule.setValidityPeriod(pvp);
		} catch(Exception e) {
			throw e;
		}
		return policyRule;

	}

	private PolicyUserNetworkProfileList getUnpPolicyList(String poListName) throws Exception {
		IOvPolSvcAbstractSvc polOps = ServiceFactory.instance().getPolicyOperations();
		IPolicyObject[] policyObjects = (IPolicyObject[]) polOps.readAll(((Object) new PolicyUserNetworkProfileList()).getClass().getName());
		List<IPolicyObject> policyListColl = Arrays.asList(policyObjects);
		Iterator iter = policyListColl.iterator();
		PolicyUserNetworkProfileList unpPolList = null;
		while(iter.hasNext()){
			unpPolList = (PolicyUserNetworkProfileList)iter.next();
			String listName = unpPolList.getPolicyListName();
			if (poListName.equals(listName)) {
				return unpPolList;
			}
		}
		return null;
	}

	private void addRuleToPolicyList(PolicyRule rule, String poListName) throws Exception {
		PolicyUserNetworkProfileList unpPolList = getUnpPolicyList(poListName);
		if (unpPolList ==null) {
			// create the UNP ListobjectCollection
			/* **** creating policy list */
			UnpPolicyCollection unpPolicyCollection = new UnpPolicyCollection();
			if (rule != null) {
				String polConditionName = "";
				String polActionName = "";
				String polValidityName = "AllTheTime";
				Integer polPrecedence = 0;
				if( rule.getConditions().getPolicyCondition(0) != null) {
					polConditionName =  rule.getConditions().getPolicyCondition(0).getName();
				}
				if (rule.getActions().getPolicyAction(0) != null) {
					polActionName = rule.getActions().getPolicyAction(0).getName();
				}
				if (rule.getValidityPeriods() != null ) {
					polValidityName = rule.getValidityPeriods().getPolicyValidityPeriod(0).getName();
				}
				polPrecedence = rule.getPrecedence();
				UnpPolicyObject policy = new UnpPolicyObject(rule.getName(),polConditionName,polActionName,polValidityName,	polPrecedence);
				unpPolicyCollection.addObject(policy);
			}
			UnpPolicyListCollection unpCol = new UnpPolicyListCollection();

			UnpPolicyListObject unpPolListObj = new UnpPolicyListObject(poListName,unpPolicyCollection);
			unpPolListObj.setState((short) 2);
			unpCol.addObject(unpPolListObj);
			applyPolicyListToLdap(unpCol);
		}
		else {
			PolicyRuleList ruleList = unpPolList.getPolicyRuleList();
			if (ruleList ==null) {
				ruleList = new PolicyRuleList();
			}
			ruleList.add(rule);
			unpPolList.setPolicyRuleList(ruleList);
			// now add  this new rule to the policy list
			IOvPolSvcAbstractSvc polOps = ServiceFactory.instance().getPolicyOperations();
			IOvPolSvcStatus opsStatus = polOps.modify(unpPolList);
			if (!opsStatus.success()) {
				throw new Exception("ERROR.ADD.TO.POLICYLIST.FAILED");
			}
		}
	}

	private PolicyRuleList convertResGrpToPolicy(UnpResourceGroupObject resGrpObj, String action, int prec) throws Exception {
		PolicyRuleList ruleList = new PolicyRuleList();
		if (resGrpObj != null) {
			UnpResourceCollection resColl = (UnpResourceCollection)resGrpObj.getValue("Resources");
			resGrpObj.getGroupName();
			Iterator iter = resColl.iterator();
			while (iter.hasNext()) {
				UnpResourceObject resObj =(UnpResourceObject) iter.next();
				PolicyRule rule = convertResourceToPolicy(resObj, action, prec);
				ruleList.add(rule);
			}
		}
		return ruleList;
	}


	@Override
	public CreatePolicyWithResourceOrGroupResponseObject createPolicyforResource(
			CreatePolicyWithResourceOrGroupRequestObject policyRequest) throws Exception {
		try {
			CreatePolicyWithResourceOrGroupResponseObject response= new  CreatePolicyWithResourceOrGroupResponseObject(policyRequest.getUniqueRequestId());
			new PolicyRequestConverter();
			if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_CREATE){
				PolicyRule poRule = null;
				if(!policyRequest.isGroupSelected()){
					UnpResourceObject resObj  = null;
					UnpResourceCollection coll = fetchResource();
					try{
						for(int i=0; i< policyRequest.getResourceNames().size(); i++){
							// each requested name must be matched on its own
							resObj = null;
							Iterator unpIter = coll.iterator();
							while (unpIter.hasNext()){
								UnpResourceObject unpObj = (UnpResourceObject)unpIter.next();
								if(unpObj.getValueAsString("Name").toString().equals(policyRequest.getResourceNames().get(i))){
									resObj = unpObj;
									break;
								}
							}
							if (resObj == null) {
								throw new Exception("INVALID.RESOURCE");
							}
							poRule = convertResourceToPolicy (resObj, policyRequest.getAction(), policyRequest.getPrecedence());
							ovPolicyClient.setPolicyForAll(poRule);
							addRuleToPolicyList(poRule, policyRequest.getPolicyListName());
						}
					}catch (Exception e) {
					}
				}else{
					UnpResourceGroupCollection coll = fetchResourceGroup();
					UnpResourceGroupObject resObj = null;
					try{
						for(int i=0; i< policyRequest.getResourceNames().size(); i++){
							// each requested name must be matched on its own
							resObj = null;
							Iterator unpIter = coll.iterator();
							while (unpIter.hasNext()){
								UnpResourceGroupObject unpObj = (UnpResourceGroupObject)unpIter.next();
								if(unpObj.getValueAsString("Name").toString().equals(policyRequest.getResourceNames().get(i))){
									resObj = unpObj;
									break;
								}
							}
							if (resObj == null) {
								throw new Exception("INVALID.RESOURCE");
							}
							PolicyRuleList poRuleList = convertResGrpToPolicy(resObj, policyRequest.getAction(), policyRequest.getPrecedence());
							Iterator iter = poRuleList.iterator();
							while (iter.hasNext()) {
								PolicyRule rule = (PolicyRule) iter.next();
								ovPolicyClient.setPolicyForAll(rule);
								addRuleToPolicyList(rule, policyRequest.getPolicyListName());
							}
						}
					}catch (Exception e) {
					}
				}
			}
			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			throw e;
		}

	}
}
