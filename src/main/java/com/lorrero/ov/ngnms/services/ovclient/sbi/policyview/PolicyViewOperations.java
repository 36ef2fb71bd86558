/*
 * Declares the contract for policy operations in the sbi policyview package. Each method takes a
 * single request bean from the policyview beans package and returns a response bean, and every
 * method declares throws Exception, so callers must catch or pass on a checked exception on any
 * call. Most methods form fetch and apply pairs for the same kind of object, such as groups,
 * services, ports, resources and policy lists, and a pair often shares one response type. The
 * interface holds no state and fixes no call order, so any ordering between fetches, applies and
 * notifications is left to implementations and callers.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AssignRolePolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AssignRolePolicyListResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CreatePolicyWithResourceOrGroupRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CreatePolicyWithResourceOrGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ExpertPolicyFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ExpertPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.L2MacGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.L2MacGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NetworkGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NotifySwitchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NotifySwitchUsingPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NotifySwitchUsingPolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoicePolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PendingNotificationDeviceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PendingNotificationDeviceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyConditionValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyExpertResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyGroupsCheckRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyGroupsCheckResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListReadyPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMulticastNetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMulticastNetworkGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNotifyStatusRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNotifyStatusResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyObjectValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceApplyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupApplyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortsResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidationResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityPeriodFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyVlanGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PrecedenceSetRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesAllFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.RolesPolicyFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPOneTouchPolicyCreateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPOneTouchPolicyModifyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPPolicyModifyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServicePortsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.TcpServicePortsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.UdpServicePortsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.VlanGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.VlanGroupsFetchRequestObject;

/**
 * No default bodies are given, so any implementing class must supply every method, and adding a
 * method here breaks each implementation until it adds that method too.
 */
public interface PolicyViewOperations {

	/**
	 * Notify all the switches
	 */
	PendingNotificationDeviceResponseObject notifyAllSwitches(PolicyRequestObject reqObj) throws Exception;

	/**
	 * Shares its return type with notifyAllSwitches and getPendingNotificationRoles, so code that
	 * reads pending-notification results can treat all three alike; it takes a
	 * NotifySwitchRequestObject rather than the general PolicyRequestObject.
	 */
	PendingNotificationDeviceResponseObject notifySwitches(NotifySwitchRequestObject reqObj) throws Exception;

	/**
	 * Returns the same PendingNotificationDeviceResponseObject as the two notify methods above,
	 * even though its name refers to roles and it takes its own request type.
	 */
	PendingNotificationDeviceResponseObject getPendingNotificationRoles(PendingNotificationDeviceRequestObject reqObj) throws Exception;

	/**
	 * Returns the general PolicyResponseObject, as many one-touch, expert and policy-list methods
	 * below also do, so the result type alone does not tell a caller which operation produced it.
	 */
	PolicyResponseObject applyPrecedence(PrecedenceSetRequestObject reqObj) throws Exception;

	/**
	 * Takes a PolicyListReadyPolicyRequestObject, a different type from getPolicyList's request,
	 * and answers with the general PolicyResponseObject rather than PolicyListFetchResponseObject.
	 */
	PolicyResponseObject getRulesForPolicyList(PolicyListReadyPolicyRequestObject reqObj) throws Exception;

	/**
	 * The only method here that uses the validity-period request and response types, and it has no
	 * apply counterpart in this interface.
	 */
	PolicyValidityPeriodFetchResponseObject getValidityPeriodList(PolicyValidityListFetchRequestObject reqObj) throws Exception;

	/**
	 * Fetch half of a pair with applyOneTouchVoicePolicy; both return PolicyResponseObject, so a
	 * fetched result and an apply result have one type.
	 */
	PolicyResponseObject getOneTouchVoicePolicy( OneTouchVoiceFetchRequestObject reqObj) throws Exception ;

	/**
	 * MAC variant of the voice fetch, paired with applyOneTouchVoiceMacPolicy; its request type
	 * differs from getOneTouchVoicePolicy's, so the two fetches cannot be swapped at a call site.
	 */
	PolicyResponseObject getOneTouchVoiceMacPolicy( OneTouchVoiceMacPolicyFetchRequestObject reqObj) throws Exception;

	PolicyResponseObject applyOneTouchVoiceMacPolicy( OneTouchVoiceMacPolicyApplyRequestObject reqObj) throws Exception ;

	PolicyResponseObject applyOneTouchVoicePolicy( OneTouchVoicePolicyRequestObject reqObj) throws Exception ;

	/**
	 * Fetch half of the one-touch data pair; like the voice pair, fetch and apply both return
	 * PolicyResponseObject.
	 */
	PolicyResponseObject getOneTouchDataPolicy( OneTouchDataFetchRequestObject reqObj) throws Exception ;

	PolicyResponseObject applyOneTouchDataPolicy( OneTouchDataPolicyRequestObject reqObj) throws Exception ;

	/**
	 * The ACL pair follows the same pattern, with separate fetch and apply request types and one
	 * shared response type.
	 */
	PolicyResponseObject getOneTouchAclRules( OneTouchAclFetchRequestObject reqObj) throws Exception;

	PolicyResponseObject applyOneTouchAclRules( OneTouchAclPolicyRequestObject reqObj) throws Exception;

	/**
	 * Unlike the one-touch pairs, this fetch returns PolicyExpertResponseObject while
	 * applyExpertPolicy returns the general PolicyResponseObject, so a fetched expert policy and
	 * an apply outcome are different types.
	 */
	PolicyExpertResponseObject getExpertPolicy( ExpertPolicyFetchRequestObject reqObj) throws Exception;

	PolicyResponseObject applyExpertPolicy( ExpertPolicyRequestObject reqObj) throws Exception;

	/**
	 * Returns RolesFetchResponseObject, while getRolesForPolicy returns
	 * RolesPolicyFetchResponseObject, so the two role lookups take different requests and give
	 * different result shapes.
	 */
	RolesFetchResponseObject getAllRolesForPolicy(
			RolesAllFetchRequestObject reqObj) throws Exception;

	RolesPolicyFetchResponseObject
	getRolesForPolicy(RolesFetchRequestObject reqObj) throws Exception;

	/**
	 * Fetch returns PolicyListFetchResponseObject, but applyPolicyList returns the general
	 * PolicyResponseObject, so reading and writing a policy list yield different types.
	 */
	PolicyListFetchResponseObject getPolicyList( PolicyListFetchRequestObject reqObj) throws Exception ;

	PolicyResponseObject applyPolicyList( PolicyListRequestObject reqObj) throws Exception ;

	/**
	 * getL2MacGroups and applyL2MacGroups both return PolicyMacGroupResponseObject.
	 */
	PolicyMacGroupResponseObject getL2MacGroups( L2MacGroupsFetchRequestObject reqObj) throws Exception ;

	/**
	 * Has its own request and response types and no apply counterpart.
	 */
	PolicyAllGroupResponseObject getAllGroups( PolicyAllGroupRequestObject reqObj) throws Exception ;

	PolicyMacGroupResponseObject applyL2MacGroups( L2MacGroupsApplyRequestObject reqObj) throws Exception ;

	/**
	 * The VLAN group pair shares PolicyVlanGroupResponseObject for fetch and apply.
	 */
	PolicyVlanGroupResponseObject getVlanGroups( VlanGroupsFetchRequestObject reqObj) throws Exception ;

	PolicyVlanGroupResponseObject applyVlanGroups( VlanGroupsApplyRequestObject reqObj) throws Exception ;

	/**
	 * The network group pair shares PolicyNetworkGroupResponseObject.
	 */
	PolicyNetworkGroupResponseObject getNetworkGroups( NetworkGroupsFetchRequestObject reqObj) throws Exception ;

	PolicyNetworkGroupResponseObject applyNetworkGroups( NetworkGroupsApplyRequestObject reqObj) throws Exception ;

	/**
	 * The multicast pair reuses PolicyNetworkGroupResponseObject from the network group methods
	 * above, so changing that bean affects all four methods.
	 */
	PolicyNetworkGroupResponseObject getMultiCastNetworkGroups( PolicyMulticastNetworkGroupsFetchRequestObject reqObj) throws Exception ;

	PolicyNetworkGroupResponseObject applyMultiCastNetworkGroups( PolicyMulticastNetworkGroupsApplyRequestObject reqObj) throws Exception ;

	/**
	 * The service pair shares PolicyServiceResponseObject for fetch and apply.
	 */
	PolicyServiceResponseObject getServices( ServiceFetchRequestObject reqObj) throws Exception ;

	PolicyServiceResponseObject applyServices( ServiceApplyRequestObject reqObj) throws Exception ;

	/**
	 * TCP and UDP ports are fetched through separate methods with separate request types, but both
	 * return PolicyServicePortsResponseObject.
	 */
	PolicyServicePortsResponseObject getTcpServicePorts( TcpServicePortsFetchRequestObject reqObj) throws Exception ;

	PolicyServicePortsResponseObject getUdpServicePorts( UdpServicePortsFetchRequestObject reqObj) throws Exception ;

	/**
	 * One apply method serves both port fetches, returning the same
	 * PolicyServicePortsResponseObject they do.
	 */
	PolicyServicePortsResponseObject applyServicePorts( ServicePortsApplyRequestObject reqObj) throws Exception ;

	/**
	 * The service group pair shares PolicyServiceGroupResponseObject.
	 */
	PolicyServiceGroupResponseObject getServiceGroups( ServiceGroupsFetchRequestObject reqObj) throws Exception ;

	PolicyServiceGroupResponseObject applyServiceGroups( ServiceGroupsApplyRequestObject reqObj) throws Exception ;

	/**
	 * Returns PolicyValidationResponseObject, the same type validatePolicy returns, so callers can
	 * check both validations the same way.
	 */
	PolicyValidationResponseObject
	validateCondition(PolicyConditionValidateRequestObject reqObj)
			throws Exception;

	/**
	 * Takes a PolicyObjectValidateRequestObject, unlike validateCondition's condition request,
	 * while sharing its response type.
	 */
	PolicyValidationResponseObject validatePolicy(
			PolicyObjectValidateRequestObject reqObj) throws Exception;

		
	/**
	 * The only method using the notify-status request and response types.
	 */
	PolicyNotifyStatusResponseObject getNotifyStatus(PolicyNotifyStatusRequestObject reqObj) throws Exception;

	/**
	 * Unlike the group pairs above, each resource and resource-group method has its own response
	 * type, so fetch and apply results here are four distinct beans.
	 */
	PolicyResourceFetchResponseObject getResource(PolicyResourceFetchRequestObject reqObj) throws Exception;

	PolicyResourceGroupFetchResponseObject getResourceGroup(PolicyResourceGroupFetchRequestObject reqObj) throws Exception;

	PolicyResourceApplyResponseObject applyResource(PolicyResourceApplyRequestObject reqObj) throws Exception;

	PolicyResourceGroupApplyResponseObject applyResourceGroup(PolicyResourceGroupApplyRequestObject reqObj) throws Exception;

	/**
	 * Takes a request whose type names both a resource and a group, and returns its own response
	 * type rather than one of the resource beans above.
	 */
	CreatePolicyWithResourceOrGroupResponseObject createPolicyforResource(CreatePolicyWithResourceOrGroupRequestObject reqObj) throws Exception;

	/**
	 * The fetch returns AppFingerPrintPolicyListFetchResponseObject, while
	 * applyAppFingerPrintingPolicyList returns the general PolicyResponseObject.
	 */
	AppFingerPrintPolicyListFetchResponseObject getAppFingerPrintingPolicyList(AppFingerPrintPolicyListFetchRequestObject reqObj) throws Exception;

	PolicyResponseObject applyAppFingerPrintingPolicyList(AppFingerPrintPolicyListApplyRequestObject reqObj) throws Exception;

	/**
	 * The only method using the role policy-list assignment request and response types.
	 */
	AssignRolePolicyListResponseObject assignRolePolicyLists(AssignRolePolicyListRequestObject reqObj) throws Exception;

	/**
	 * Modify and create take different request types but both return
	 * SIPPolicyModifyResponseObject, so one result handler serves both.
	 */
	SIPPolicyModifyResponseObject modifySIPOneTouchPolicyOnSwitches(SIPOneTouchPolicyModifyRequestObject reqObj) throws Exception;

	SIPPolicyModifyResponseObject createSIPOneTouchPolicies(SIPOneTouchPolicyCreateRequestObject reqObj) throws Exception;

	/**
	 * Returns PolicyGroupsCheckResponseObject rather than the PolicyValidationResponseObject
	 * returned by validateCondition and validatePolicy.
	 */
	PolicyGroupsCheckResponseObject validatePolicyGroup(PolicyGroupsCheckRequestObject reqObj) throws Exception;

	/**
	 * Returns its own NotifySwitchUsingPolicyResponseObject instead of the
	 * PendingNotificationDeviceResponseObject shared by the earlier notify methods.
	 */
	NotifySwitchUsingPolicyResponseObject notifyUsingPolicySwitches(NotifySwitchUsingPolicyRequestObject reqObj) throws Exception;
}
