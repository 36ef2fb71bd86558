package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.policies.shared.IpAddrSubnet;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyAction;
import com.alcatel.ov1.policies.shared.PolicyActionList;
import com.alcatel.ov1.policies.shared.PolicyCondition;
import com.alcatel.ov1.policies.shared.PolicyConditionList;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.QosPriority;
import com.alcatel.ov1.policyviewqos.client.PvNaOneTouchObject;
import com.alcatel.ov1.policyviewqos.client.PvQosOtDataServerObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclPolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PendingNotificationDeviceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolicyViewOperationsImpl implements PolicyViewOperations {
	
	OvPolicyClient	ovPolicyClient	= OvPolicyClient.instance();
	private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");
	


	enum OvPolicyOperations {
		POLICY_CREATE, 
		POLICY_EDIT, 
		POLICY_DELETE
	}

	
	PolicyAction actionAccept;
	PolicyAction actionDrop;
	OperationsContext OpsCtx;
	ExecutorService	policyViewExceutors	= Executors.newFixedThreadPool(24);

	
	@Override
	public PolicyResponseObject getOneTouchDataPolicy(OneTouchDataFetchRequestObject policyReq) throws Exception {

		try {
			PolicyResponseObject response = new PolicyResponseObject();
			PolicyRuleList otDataRules = null;
			List<PolicyRuleObjectBean> policyList = null;

			OvPolicyClient instance = ovPolicyClient;
			otDataRules = instance.getRelatedRules("OneTouchDR");
			policyList = PolicyResponseConverter.createPolicyRuleList(otDataRules);

			response.setSessionKey(OpsCtx.getSessKey());
			response.setUniqueRequestId(policyReq.getUniqueRequestId());
			response.setPolicyRuleCollection(policyList);
			response.setStatus(0);

			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "getOneTouchDataPolicy()", e);
			throw new Exception("ERROR.ONETOUCHDATA.FETCH.POLICY");
		}
	}

	@Override
	public PolicyResponseObject applyOneTouchDataPolicy(OneTouchDataPolicyRequestObject otRequest) throws Exception {
		switch (otRequest.getRequest()) {
			case REQUEST_CREATE:
			return applyOneTouchDataPolicy(OvPolicyOperations.POLICY_CREATE, otRequest);
			case REQUEST_EDIT:
			return applyOneTouchDataPolicy(OvPolicyOperations.POLICY_EDIT, otRequest);
			case REQUEST_DELETE:
			return applyOneTouchDataPolicy(OvPolicyOperations.POLICY_DELETE, otRequest);
			default:
			return null;
		}

	}

	private PolicyResponseObject applyOneTouchDataPolicy(OvPolicyOperations operation,
		OneTouchDataPolicyRequestObject otDataRequest) throws Exception {
		try {
			NGLogger.debug(logger, "applyOneTouchDataPolicy Entry <<");

			PolicyResponseObject response = new PolicyResponseObject(otDataRequest.getUniqueRequestId());

			List<OneTouchDataPolicyRequestBean> oneTouchDataRequestCollection = otDataRequest.getOneTouchRequestCollection();
			Iterator ontTouchDataIterator = oneTouchDataRequestCollection.iterator();
			CountDownLatch policyApplyWaitObject = new CountDownLatch(oneTouchDataRequestCollection.size());

			while (ontTouchDataIterator.hasNext()) {
				OneTouchDataPolicyRequestBean otDataRequestOb = (OneTouchDataPolicyRequestBean) ontTouchDataIterator
					.next();
				policyViewExceutors.submit(new OneTouchDataPolicyApplyTask(operation, otDataRequestOb, policyApplyWaitObject));
			}
			policyApplyWaitObject.await(5, TimeUnit.MINUTES);

			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			NGLogger.debug(logger, "applyOneTouchDataPolicy Exit >>");
			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "applyOneTouchDataPolicy()", e);
			throw new Exception("ERROR.ONETOUCHDATA.APPLY.POLICY");
		}

	}

	class OneTouchDataPolicyApplyTask implements Runnable {
		OvPolicyOperations operation;
		OneTouchDataPolicyRequestBean otDataRequestOb;
		CountDownLatch waitObject;

		public OneTouchDataPolicyApplyTask(OvPolicyOperations operation, OneTouchDataPolicyRequestBean otDataRequestOb,
			CountDownLatch waitObject) {
			this.operation = operation;
			this.otDataRequestOb = otDataRequestOb;
			this.waitObject = waitObject;
		}

		@Override
		public void run() {
			NGLogger.debug(logger,"applyOneTouchDataPolicy()" + this.otDataRequestOb.getServerAddress());
			PolicyRequestConverter polConvertor = new PolicyRequestConverter();

			try {
				PolicyCondition dstCondition;
				PolicyAction defaultAction = initDefaultAction();
				
				PvQosOtDataServerObject pvQosOtDataServerObject =
					polConvertor.buildPolicyObject(this.otDataRequestOb);
				
				int status = pvQosOtDataServerObject.getStatus();
				if (this.operation == OvPolicyOperations.POLICY_DELETE) {
					status = 15; // Force Delete
				}
				else {
					pvQosOtDataServerObject.setPriorityChanged(true);
					status = pvQosOtDataServerObject.getStatus();
				}
				defaultAction.setPriority(new Integer(
					QosPriority.getIntFromString(this.otDataRequestOb.getPriority())).toString().trim());
				
				String subnet = pvQosOtDataServerObject.getServerIp();
				if (subnet == null || subnet.equals("")) {
					throw new Exception("Invalid subnet with request");
				}
				IpAddrSubnet ipAddrSubnet = new IpAddrSubnet(subnet);
				String ipAddrRange = ipAddrSubnet.makeIpAddrSubnet();
				
				if ((status == 15) || (status == 10) || (status == 40)) {
					//
					// Set the Policies for Src Subnet
					PolicyAction	policyAction = defaultAction;
					policyAction.setStatus(status);
					PolicyCondition srcCondition = new PolicyCondition("OneTouchDC$S" + subnet);
					srcCondition.setStatus(status);
					srcCondition.setSrcIpAddrRange(ipAddrRange);
					
					PolicyConditionList conditions = new PolicyConditionList();
					conditions.add(srcCondition);
					
					PolicyActionList actions = new PolicyActionList();
					actions.add(policyAction);
					
					PolicyRule policyRule = new PolicyRule("OneTouchDR$S" + subnet);
					policyRule.setConditions(conditions);
					policyRule.setActions(actions);
					policyRule.setStatus(status);
					policyRule.setScope("Provisioned");
					policyRule.setIsEnabled("yes");
					policyRule.setIsReflexive("no");
					policyRule.setIsLogMatches("no");
					policyRule.setIsSaveOnSnapshot("yes");
					policyRule.setPrecedence(ovPolicyClient.getHighestPrecedenceData() + 1);
					
					NGLogger.debug(logger, "policyRule1 Before >>" + policyRule.getName());
					ovPolicyClient.setPolicyForAll(policyRule);
					NGLogger.debug(logger, "policyRule1 After <<" + policyRule.getName());
					
					//
					// Now define policies for Dst Subnet
					//
					dstCondition = new PolicyCondition("OneTouchDC$D" + subnet);
					dstCondition.setStatus(status);
					dstCondition.setDstIpAddrRange(ipAddrRange);
					policyAction = defaultAction;
					policyAction.setStatus(status);
					
					conditions = new PolicyConditionList();
					conditions.add(dstCondition);
					
					actions = new PolicyActionList();
					actions.add(policyAction);
					
					policyRule = new PolicyRule("OneTouchDR$D" + subnet);
					policyRule.setConditions(conditions);
					policyRule.setActions(actions);
					policyRule.setStatus(status);
					policyRule.setScope("Provisioned");
					policyRule.setIsEnabled("yes");
					policyRule.setIsReflexive("no");
					policyRule.setIsLogMatches("no");
					policyRule.setIsSaveOnSnapshot("yes");
					policyRule.setPrecedence(ovPolicyClient.getHighestPrecedenceData() + 1);
					
					NGLogger.debug(logger, "policyRule2 Before >>" + policyRule.getName());
					ovPolicyClient.setPolicyForAll(policyRule);
					NGLogger.debug(logger, "policyRule2 After <<" + policyRule.getName());
					
				}
			} catch (Exception e) {
				// failures are dropped silently; the latch is still released below
			}
			finally{
				this.waitObject.countDown();
			}
		}

	}

	// ========================= ACL Operations ====================
	@Override
	public PolicyResponseObject getOneTouchAclRules(OneTouchAclFetchRequestObject policyReq) throws Exception {

		try {
			PolicyRuleList otAclRules = null;
			List<PolicyRuleObjectBean> policyList = null;

			PolicyResponseObject response = new PolicyResponseObject(policyReq.getUniqueRequestId());

			otAclRules = ovPolicyClient.getRelatedRules("OneTouchAR");
			policyList = PolicyResponseConverter.createPolicyRuleList(otAclRules);

			response.setSessionKey(OpsCtx.getSessKey());
			response.setPolicyRuleCollection(policyList);
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "getOneTouchAclRules()", e);
			throw new Exception("ERROR.ONETOUCHACL.FETCH.POLICY");
		}
	}

	@Override
	public PolicyResponseObject applyOneTouchAclRules(OneTouchAclPolicyRequestObject otRequest) throws Exception {
		switch (otRequest.getRequest()) {
			case REQUEST_CREATE:
			return applyOneTouchAclRules(OvPolicyOperations.POLICY_CREATE, otRequest);
			case REQUEST_EDIT:
			return applyOneTouchAclRules(OvPolicyOperations.POLICY_EDIT, otRequest);
			case REQUEST_DELETE:
			return applyOneTouchAclRules(OvPolicyOperations.POLICY_DELETE, otRequest);
			default:
			return null;
		}

	}

	private PolicyAction initActions(String disposition) {

		/** AclIPFilterAction structure*/
		if (this.actionAccept == null) {
			this.actionAccept = new PolicyAction("AlcatelAclIpFilter$ACCEPT");
			this.actionAccept.setStatus(10);
			this.actionAccept.setDisposition("Accept");
		}
		if (this.actionDrop == null) {
			this.actionDrop = new PolicyAction("AlcatelAclIpFilter$DROP");
			this.actionDrop.setStatus(10);
			this.actionDrop.setDisposition("Drop");
		}

		PolicyAction action = (disposition.equals("Accept")) ? this.actionAccept : this.actionDrop;
		return action;
	}


	private PolicyResponseObject applyOneTouchAclRules(OvPolicyOperations operation, OneTouchAclPolicyRequestObject otRequest)
		throws Exception {
		try {
			NGLogger.debug(logger, "applyOneTouchAclRules Entry " + Calendar.getInstance().getTime().toString());

			PolicyResponseObject response = new PolicyResponseObject(otRequest.getUniqueRequestId());

			List<OneTouchAclPolicyRequestBean> svNaOneTouchCollection = otRequest.getOneTouchRequestCollection();
			List<OneTouchAclPolicyRequestBean> activeRequestCollection = new ArrayList<OneTouchAclPolicyRequestBean>();
			Iterator svNaOneTouchCollectionIterator = svNaOneTouchCollection.iterator();

			CountDownLatch policyApplyWaitObject = new CountDownLatch(svNaOneTouchCollection.size());

			while (svNaOneTouchCollectionIterator.hasNext()) {
				OneTouchAclPolicyRequestBean oneTouchAclReqOb = (OneTouchAclPolicyRequestBean) svNaOneTouchCollectionIterator
					.next();
				policyViewExceutors.submit(new AclOtPolicyApplyTask(operation, oneTouchAclReqOb, policyApplyWaitObject));
			}
			policyApplyWaitObject.await(5, TimeUnit.MINUTES);
			NGLogger.debug(logger, "applyOneTouchAclRules Exit " + Calendar.getInstance().getTime().toString());

			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "applyOneTouchAclRules",e);
			throw new Exception("ERROR.ONETOUCHACL.APPLY.POLICY");
		}

	}

	class AclOtPolicyApplyTask implements Runnable {
		OvPolicyOperations operation;
		OneTouchAclPolicyRequestBean oneTouchAclReqOb;
		CountDownLatch waitObject;

		public AclOtPolicyApplyTask(OvPolicyOperations operation, OneTouchAclPolicyRequestBean oneTouchAclReqOb,
			CountDownLatch waitObject) {
			this.operation = operation;
			this.oneTouchAclReqOb = oneTouchAclReqOb;
			this.waitObject = waitObject;
		}

		@Override
		public void run() {
			try {
				PolicyCondition policyCondition;
				
				PolicyRequestConverter polConvertor = new PolicyRequestConverter();
				PvNaOneTouchObject svNaOneTouchObject =
					polConvertor.buildPolicyObject(this.oneTouchAclReqOb);
				int status = svNaOneTouchObject.getStatus();
				if (this.operation == OvPolicyOperations.POLICY_DELETE) {
					status = 15; // Force Delete
				}
				else {
					status = svNaOneTouchObject.getStatus();
				}
				
				String groupName = svNaOneTouchObject.getAclNwGroupName();
				String disposition = svNaOneTouchObject.getAclAccess();
				PolicyAction selectedAction = null;

				// build two actions
				selectedAction = initActions(disposition);

				if ((status == 15) || (status == 10) || (status == 40)) {
					policyCondition = new PolicyCondition("OneTouchAC$S" + groupName);

					policyCondition.setStatus(status);
					policyCondition.setSrcIpGroup(groupName);
					PolicyConditionList conditionList = new PolicyConditionList();
					conditionList.add(policyCondition);
					PolicyAction action = selectedAction;
					action.setStatus(status);
					PolicyActionList actionList = new PolicyActionList();
					actionList.add(action);

					// build the first Src rule
					PolicyRule aclRule1 = new PolicyRule("OneTouchAR$S" + groupName);
					aclRule1.setConditions(conditionList);
					aclRule1.setActions(actionList);
					aclRule1.setStatus(status);
					aclRule1.setScope("IPFiltering");
					aclRule1.setPrecedence(ovPolicyClient.getHighestPrecedenceExpert() + 1);
					aclRule1.setIsEnabled("yes");
					aclRule1.setIsReflexive("no");
					aclRule1.setIsLogMatches("no");
					aclRule1.setIsSaveOnSnapshot("yes");
					NGLogger.debug(logger, "Before policyRule1 " + aclRule1.getName() + " " + Calendar.getInstance().getTime().toString());
					ovPolicyClient.setPolicyForAll(aclRule1);
					NGLogger.debug(logger, "After policyRule1 " + aclRule1.getName() + " " + Calendar.getInstance().getTime().toString());

					policyCondition = new PolicyCondition("OneTouchAC$D" + groupName);
					policyCondition.setStatus(status);
					policyCondition.setDstIpGroup(groupName);
					conditionList = new PolicyConditionList();
					conditionList.add(policyCondition);
					action = selectedAction;
					action.setStatus(status);
					actionList = new PolicyActionList();
					actionList.add(action);

					// building second Dst rule
					PolicyRule aclRule2 = new PolicyRule("OneTouchAR$D" + groupName);
					aclRule2.setConditions(conditionList);
					aclRule2.setScope("IPFiltering");
					aclRule2.setActions(actionList);
					aclRule2.setStatus(status);
					aclRule2.setPrecedence(ovPolicyClient.getHighestPrecedenceExpert() + 1);
					aclRule2.setIsEnabled("yes");
					aclRule2.setIsReflexive("no");
					aclRule2.setIsLogMatches("no");
					aclRule2.setIsSaveOnSnapshot("yes");
					NGLogger.debug(logger, "Before policyRule2 " + aclRule2.getName() + " " + Calendar.getInstance().getTime().toString());
					ovPolicyClient.setPolicyForAll(aclRule2);
					NGLogger.debug(logger, "After policyRule2 " + aclRule2.getName() + " " + Calendar.getInstance().getTime().toString());
					policyCondition = null;
					conditionList = null;
					action = null;
					actionList = null;
					policyCondition = null;
					conditionList = null;
					action = null;
					actionList = null;
					aclRule1 = null;
					aclRule2 = null;
				}
			} catch (Exception e) {
				NGLogger.error(logger, "applyOneTouchAclRules", e);
			}
			finally {
				this.waitObject.countDown();
			}
			
		}


	}


	@Override
	public PendingNotificationDeviceResponseObject notifyAllSwitches(PolicyRequestObject policyRequest)  throws Exception {

		try {
			PendingNotificationDeviceResponseObject response =
				new PendingNotificationDeviceResponseObject(policyRequest.getUniqueRequestId());

			policyViewExceutors.submit(new NotifySwitch());

			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(0);
			return response;
		}
		catch (Exception e) {
			NGLogger.error(logger, "notifyAllSwitches()", e);
			throw new Exception("ERROR.NOTIFYALL");
		}

	}
	
	enum NotificationType {
		NOTIFY_ALL,NOTIFY_BY_DEVICE,NOTIFY_BY_POLICYNAME;
	}

}
