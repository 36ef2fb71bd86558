package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.policies.shared.AppFpPolicyListCollection;
import com.alcatel.ov1.policies.shared.AppFpPolicyListObject;
import com.alcatel.ov1.policies.shared.AssignPolicyListRoleCollection;
import com.alcatel.ov1.policies.shared.AssignPolicyListRoleObject;
import com.alcatel.ov1.policies.shared.IPolicyObject;
import com.alcatel.ov1.policies.shared.PolicyAction;
import com.alcatel.ov1.policies.shared.PolicyCondition;
import com.alcatel.ov1.policies.shared.PolicyRole;
import com.alcatel.ov1.policies.shared.PolicyRoleList;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.SIPMediaType;
import com.alcatel.ov1.policies.shared.UnpPolicyListObject;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.IOvPolSvcAbstractSvc;
import com.alcatel.ov1.services.shared.IOvPolSvcObj;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AssignRolePolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AssignRolePolicyListResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPOneTouchPolicyCreateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPOneTouchPolicyModifyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPPolicyModifyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PolicyViewOperationsImpl implements PolicyViewOperations {

	@Autowired
	PmlOperations pmlOperations;

	@Autowired
	PolicyListProperties policyListProps;

	private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");
	OperationsContext OpsCtx;
	Random randomGenerator = new Random();

	// Fetch policylist/appProfile from LDAP
	private AppFpPolicyListCollection fetchAppPolicyListFromLdap()
			throws Exception {
		String pmlFile = "policyview/appFpPolicyList";
		ComponentContainer compCtr = null;
		String randKey = String.valueOf(randomGenerator.nextInt(1000));

		TargetDescriptor desc = new DefaultTargetDescriptor(randKey, randKey, null);

		compCtr = pmlOperations.update(pmlFile, desc, true, false);
		Iterator itr = compCtr.iterator();
		while (itr.hasNext()) {
			ComponentDescriptor comp = (ComponentDescriptor) itr.next();
			if (comp.getValue() instanceof AppFpPolicyListCollection) {
				AppFpPolicyListCollection coll = (AppFpPolicyListCollection) comp
						.getValue();
				pmlOperations.dispose(pmlFile, desc);
				return coll;
			}
		}
		pmlOperations.dispose(pmlFile, desc);
		return null;
	}

	private void applyAppPolicyListToLdap(AppFpPolicyListCollection polColl)
			throws Exception {
		String pmlFile = "policyview/appFpPolicyList";

		Map applyVarMap = new HashMap();
		applyVarMap.put("appFpPolicyListObjects", polColl);
		System.out.println("AppluvarMap : " + applyVarMap);

		TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap
				.toString(), applyVarMap.toString(), "");

		pmlOperations.apply(pmlFile, applyVarMap, desc, true, false);
		pmlOperations.dispose(pmlFile, desc);
		applyVarMap.clear();
	}

	/**
	 * Get Application Finger Printing Policy List Implementation
	 */
	@Override
	public AppFingerPrintPolicyListFetchResponseObject getAppFingerPrintingPolicyList(
			AppFingerPrintPolicyListFetchRequestObject policyRequest)
			throws Exception {
		AppFingerPrintPolicyListFetchResponseObject response = new AppFingerPrintPolicyListFetchResponseObject(
				policyRequest.getUniqueRequestId());
		try {
			AppFpPolicyListCollection coll = this.fetchAppPolicyListFromLdap();
			// Convert to PolicyListBean
			List<PolicyListBean> polbeanColl = PolicyResponseConverter
					.createPolicyListBean(coll);
			response.setPolicyListCollection(polbeanColl);
			response.setSessionKey(this.OpsCtx.getSessKey());
			response.setStatus(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Apply Application Finger Printing Policy List Implementation
	 */
	@Override
	public PolicyResponseObject applyAppFingerPrintingPolicyList(
			AppFingerPrintPolicyListApplyRequestObject policyRequest)
			throws Exception {
		try {

			PolicyResponseObject response = new PolicyResponseObject(
					policyRequest.getUniqueRequestId());
			PolicyRequestConverter polReqConv = new PolicyRequestConverter();
			String polListInError = "";
			boolean errorOccured = false;
			switch (policyRequest.getRequest()) {
			case REQUEST_CREATE:
				System.out.println("Creating policyList .. "
						+ policyRequest.getPolicyListCollection().size());
				AppFpPolicyListCollection appListColl = polReqConv
						.createAppFpPolicyCollectionList(policyRequest);

				// Fetch Existing policy-lists for validation
				List<String> existingPolicyList = new ArrayList<String>();
				if (appListColl == null)
					throw new Exception("POLICY.NOT.FOUND");
				try{
					AppFpPolicyListCollection policyListColl = this.fetchAppPolicyListFromLdap();
					if (policyListColl != null) {
						Iterator unpExistingListIter = policyListColl
								.iterator();
						while (unpExistingListIter.hasNext()) {
							UnpPolicyListObject unpListObj = (UnpPolicyListObject) unpExistingListIter
									.next();
							existingPolicyList.add(unpListObj
									.getPolicyListName());
						}
					}
				}catch(Exception e){
					// Proceed without validation against existing lists
				}
				// set status
				Iterator appListCollectionIter = appListColl.iterator();
				while (appListCollectionIter.hasNext()) {
					AppFpPolicyListObject appFpListObj = (AppFpPolicyListObject) appListCollectionIter
							.next();
					/**
					 * Validate Policy: If Policy with same name exists, then It
					 * is considered as existing policy and error is returned
					 */
					if (existingPolicyList.contains(appFpListObj
							.getPolicyListName()))
						throw new Exception("POLICY_LIST.EXISTS "
								+ appFpListObj.getPolicyListName());

					appFpListObj
							.setState((short) 2);
				}

				applyAppPolicyListToLdap(appListColl);
				break;
			case REQUEST_EDIT:
				System.out.println("Edit policyList .. ");
				appListColl = polReqConv
						.createAppFpPolicyCollectionList(policyRequest);
				appListCollectionIter = appListColl.iterator();
				while (appListCollectionIter.hasNext()) {
					AppFpPolicyListObject appListObj = (AppFpPolicyListObject) appListCollectionIter
							.next();
					appListObj
							.setState((short) 8);
				}
				applyAppPolicyListToLdap(appListColl);
				break;
			case REQUEST_DELETE:
				System.out.println("Delete policyList .. ");
				AppFpPolicyListCollection policyListColl = this
						.fetchAppPolicyListFromLdap();
				AppFpPolicyListCollection delPolListCollection = new AppFpPolicyListCollection();
				
				//Reload policy List Properties , to check inUse status
				this.policyListProps.reload();
				policyListProps.setPolicyType(PolicyListProperties.TYPE_POLICY_LIST_AFN);
				
				System.out.println("Delete policyList .. " + policyListColl);
				if (policyListColl != null) {
					appListCollectionIter = policyListColl.iterator();
					// Fetch List of elements to be deleted
					List<String> policyListNames = new ArrayList<String>();
					for (int i=0; i<policyRequest.getPolicyListCollection().size(); i++)
						policyListNames.add(policyRequest.getPolicyListCollection().get(i).getPolicyListName());
					
					System.out.println("Delete pol lists .. " + policyListNames);
					polListInError="";
					while (appListCollectionIter.hasNext()) {
						AppFpPolicyListObject appListObj = (AppFpPolicyListObject) appListCollectionIter
								.next();
						if (policyListNames.contains(appListObj.getPolicyListName())) {
							System.out.println("Found policy list to delete .. ");
							// Check for PolicyList Usage
							boolean inUse = true;
							try {
								inUse = policyListProps.inUse(appListObj.getPolicyListName());
							} catch (Exception e) {
								NGLogger.error(logger, "Policy InUse Check Found",e );
								errorOccured=true;
								if (polListInError.equals(""))
									polListInError=appListObj.getPolicyListName();
								else
									polListInError=polListInError+","+appListObj.getPolicyListName();
							}
							if (!inUse) {
								delPolListCollection.setObjectDeleted(appListObj);
							}
						}
					}
					applyAppPolicyListToLdap(delPolListCollection);
				}
				break;
			default:
				break;
			}
			if (errorOccured)
				throw new Exception("IN.USE "+polListInError);
			
			response.setSessionKey(this.OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			System.out.println("ApplyPolicyListError: " + e.toString());
			throw new Exception("ApplyPolicyListError: " + e.getMessage());
		}
	}

	private void applyPolicyListOnRoles(AssignPolicyListRoleCollection polColl)
			throws Exception {
		String pmlFile = "policyview/assignPolicyListRoles";

		Map applyVarMap = new HashMap();
		applyVarMap.put("AssignPolicyListRolesObjects", polColl);

		DefaultTargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap
				.toString(), applyVarMap.toString(), "");

		pmlOperations.apply(pmlFile, applyVarMap, desc, true, false);
		pmlOperations.dispose(pmlFile, desc);
		applyVarMap.clear();
	}

	@Override
	public AssignRolePolicyListResponseObject assignRolePolicyLists(
			AssignRolePolicyListRequestObject policyRequest) throws Exception {
		try {
			AssignRolePolicyListResponseObject response = new AssignRolePolicyListResponseObject(
					policyRequest.getUniqueRequestId());
			response.setStatus(1);
			PolicyRequestConverter polReqConv = new PolicyRequestConverter();
			switch (policyRequest.getRequest()) {
			case REQUEST_CREATE:
			case REQUEST_EDIT:
				NGLogger.info(logger, policyRequest.getRequest() + " policyList Role.. "
						+ policyRequest.getPolicyListRoleCollection()
								.toString());
				AssignPolicyListRoleCollection listColl = polReqConv
						.createPolicyListRoleCollection(policyRequest
								.getPolicyListRoleCollection());
				Iterator polListCollectionIter = listColl.iterator();
				while (polListCollectionIter.hasNext()) {
					AssignPolicyListRoleObject polListRoleObj = (AssignPolicyListRoleObject) polListCollectionIter.next();
					polListRoleObj.setState((short) 2);
				}
				this.applyPolicyListOnRoles(listColl);
				response.setStatus(0);
				break;
			case REQUEST_DELETE:
				NGLogger.info(logger, "Delete policyList Role.. ");
				AssignPolicyListRoleCollection delPolListCollection = polReqConv
						.createPolicyListRoleCollection(policyRequest
								.getPolicyListRoleCollection());
				polListCollectionIter = delPolListCollection.iterator();
				while (polListCollectionIter.hasNext()) {
					AssignPolicyListRoleObject polListRoleObj = (AssignPolicyListRoleObject) polListCollectionIter
							.next();
					delPolListCollection.setObjectDeleted(polListRoleObj);
				}
				this.applyPolicyListOnRoles(delPolListCollection);
				response.setStatus(0);
				break;
			default:
				break;
			}
			NGLogger.debug(logger, "assignRolePolicyLists policyList Role Done ..");
			response.setSessionKey(this.OpsCtx.getSessKey());
			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "assignRolePolicyLists", e);
			throw e;
		}
	}

	@Override
	public SIPPolicyModifyResponseObject createSIPOneTouchPolicies(
			SIPOneTouchPolicyCreateRequestObject request) throws Exception {
		SIPPolicyModifyResponseObject response = new SIPPolicyModifyResponseObject();
		MessageObject msg = new MessageObject();
		logger.info("createSIPOneTouchPolicies :::");
		IOvPolSvcAbstractSvc polSvcs = ServiceFactory.instance()
				.getPolicyOperations();
		List<SIPMediaType> existingMediaTypeList = new ArrayList<SIPMediaType>();

		try {
			IPolicyObject[] existingRules = (IPolicyObject[]) polSvcs.readAll(PolicyRule.class
					.getName());
			for (IPolicyObject obj : existingRules) {
				PolicyRule rule = (PolicyRule) obj;
				if (rule.getName().startsWith(
						"OneTouchSIPRule$")) {
					for (Object condObj : rule.getConditions()) {
						PolicyCondition cond = (PolicyCondition) condObj;
						SIPMediaType mediaType = cond.getSipMediaType();
						if (mediaType != null) {
							PolicyAction action = rule.getActions()
									.getPolicyAction(
											"OneTouchSIPAction$"
													+ mediaType.getName());
							if (action.getDiffSrvCodePt() != null
									&& !"".equals(action.getDiffSrvCodePt())) {
								existingMediaTypeList.add(cond
										.getSipMediaType());
							}
						}
					}
				}
			}
			PolicyRuleList list = new PolicyRuleList();
			for (SIPMediaType mediaType : SIPMediaType.values()) {
				if (!existingMediaTypeList.contains(mediaType)) {
					((List) list).add(createPolicyRule(mediaType));
				}
			}
			if (((List) list).size() > 0) {
				polSvcs.create((IOvPolSvcObj[]) ((List) list).toArray(new PolicyRule[((List) list).size()]));
			} else {
				response.setSuccess(true);
				msg.setCode("sip.policy.modify.no.policyrole");
			}
		} catch (Exception e) {
			logger
					.error(
							"LDAP is not running, Start LDAP and re-launch SIP application to OneTouch SIP profile work properly.",
							e);
			response.setSuccess(false);
			msg.setCode("sip.onetouch.policy.create.fail");
		}
		return response;
	}

	@Override
	public SIPPolicyModifyResponseObject modifySIPOneTouchPolicyOnSwitches(
			SIPOneTouchPolicyModifyRequestObject requestObject)
			throws Exception {
		SIPPolicyModifyResponseObject response = new SIPPolicyModifyResponseObject();
		MessageObject msg = new MessageObject();
		logger.info("modifySIPOneTouchPolicyOnSwitches::: {}", requestObject);
		String ipAddress = requestObject.getIpAddress();
		response.setIpAddress(ipAddress);
		msg.addParams(ipAddress);
		response.setMessage(msg);

		IOvPolSvcAbstractSvc policyService = ServiceFactory.instance()
				.getPolicyOperations();
		try {
			IOvPolSvcObj[] poObjArray = policyService.readAll(PolicyRole.class
					.getName());
			PolicyRoleList roleList = new PolicyRoleList();
			for (IOvPolSvcObj polObj : poObjArray) {
				roleList.add(polObj);
			}
			PolicyRoleList rolesToBeNotified = roleList
					.getRulesWithIpAddress(Arrays.asList(ipAddress));
			if (rolesToBeNotified.size() == 0) {
				logger
						.info(
								"LDAP does not contain any One Touch Policy for {}. No Policy role to be notified.",
								ipAddress);
			}
			Iterator<PolicyRole> iter = rolesToBeNotified.iterator();
			while (iter.hasNext()) {
				PolicyRole role = iter.next();
				// If modifySIPOneTouchPolicyRole returns false LDAP Entry is not
				// modified and no need to notify this role to
				// respective switch
				if (!modifySIPOneTouchPolicyRole(role, requestObject
						.getPolicyActionMap())) {
					iter.remove();
				}
			}
			if (rolesToBeNotified.size() == 0) {
				logger.info("No Policy role to be notified.");
				// This is NOT considered as an error.
				msg.setCode("sip.policy.modify.no.policyrole");
				response.setSuccess(true);
				return response;
			}
			policyService.modify((PolicyRole[]) rolesToBeNotified
					.toArray(new PolicyRole[rolesToBeNotified.size()]));
		} catch (Exception e) {
			logger.error("Could not get One Touch Policies from LDAP", e);
			msg.setCode("sip.policy.fetch.from.ldap.fail");
			return response;
		}
		for (int i = 0; i < 3; i++) {
			try {
				logger
						.debug("Notifying One Touch SIP Policy to switches: {}",
								ipAddress);
				policyService.loadDevicesWithPolicies(new String[] { ipAddress });
				response.setSuccess(true);

				msg.setCode("sip.policy.notify.to.switch.success");
				logger.info(
						"One Touch Policy is successfully applied on switches: {}",
						ipAddress);
				break;

			} catch (Exception e) {
				logger.error("Could not notify Policies to Switch {}", 
						ipAddress, e);
				msg.setCode("sip.policy.notify.to.switch.fail");
			}
		}

		return response;
	}

	private boolean modifySIPOneTouchPolicyRole(PolicyRole role,
			Map<String, List<String>> policyActionMap) {
		boolean isMod = false;
		List<String> existingPolicyNames = role.getMembersAsList();
		for (Map.Entry<String, List<String>> entry : policyActionMap.entrySet()) {
			String command = entry.getKey();
			List<String> mediaTypeList = entry.getValue();
			for (String mediaType : mediaTypeList) {
				String policyName = "OneTouchSIPRule$"
						+ com.lorrero.ov.ngnms.sip.shared.model.SIPMediaType.valueOf(mediaType).getName();
				if (RequestOption.Create.toString().equals(command)) {
					boolean contains = existingPolicyNames
							.contains(policyName);
					if (contains
							&& contains
							&& (!role.getRecacheStatus().equals(
									"recache-pending") && !role
									.getRecacheStatus().equals(
											"recache-failure"))) {
						logger
								.info(
										"LDAP already contains {} for {} , No need to modify LDAP Entry. ",
										policyName, role.getIpAddress());
						continue;
					}
					role.setPolicy(policyName);
					isMod = true;
					logger.info("Adding {}  in LDAP to {}", policyName, role.getIpAddress());
				} else if (RequestOption.Delete.toString().equals(command)) {
					if (existingPolicyNames.contains(policyName)) {
						role.removePolicy(policyName);
						isMod = true;
						logger.info("Removing {}  in LDAP from {}", policyName, role.getIpAddress());
					} else {
						logger
								.info(
										"LDAP does not contain {} for {} , No need to modify LDAP Entry. ",
										policyName, role.getIpAddress());
					}
				}
			}
		}
		return isMod;
	}

	private PolicyAction createPolicyAction(SIPMediaType mediaType) {
		PolicyAction action = new PolicyAction(
				"OneTouchSIPAction$" + mediaType.getName());
		action.setDiffSrvCodePt(getDefaultActionValue(mediaType));
		return action;
	}

	private PolicyCondition createPolicyCondition(SIPMediaType mediaType) {
		PolicyCondition condition = new PolicyCondition(
				"OneTouchSIPCondition$" + mediaType.getName());
		condition.setSipMediaType(mediaType);
		return condition;
	}

	private PolicyRule createPolicyRule(SIPMediaType mediaType) {
		PolicyRule rule = new PolicyRule(
				"OneTouchSIPRule$" + mediaType.getName());
		rule.setAction(createPolicyAction(mediaType));
		rule.setCondition(createPolicyCondition(mediaType));
		rule.setPrecedence(getPrecedenceValue(mediaType));
		return rule;
	}

	private String getDefaultActionValue(SIPMediaType mediaType) {
		switch (mediaType) {
		case VOICE:
			return "46";
		case VIDEO:
			return "34";
		case OTHER:
			return "24";
		default:
			return null;
		}
	}

	private Integer getPrecedenceValue(SIPMediaType mediaType) {
		switch (mediaType) {
		case VOICE:
			return 50000;
		case VIDEO:
			return 44000;
		case OTHER:
			return 44001;
		default:
			return null;
		}
	}
}
