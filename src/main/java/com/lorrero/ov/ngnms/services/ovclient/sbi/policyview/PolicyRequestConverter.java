/*
 * Converts request beans into the policy-library objects used by OvPolicyClient and the QoS
 * client. These cover one-touch voice, data and ACL objects; full policy rules with their
 * conditions, actions and validity periods; MAC, VLAN, network, multicast and service groups;
 * service ports; and UNP and application-fingerprint policy-list, resource and role collections.
 * Rule building fans out: each action, condition and validity bean goes through getPolicyAction,
 * getPolicyCondition and getPolicyValidity in bean order. Several paths read live data from the
 * OvPolicyClient singleton, so results depend on what that client already holds. Many conversion
 * errors are caught and become null returns or skipped entries instead of exceptions.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.guiframework.shared.BooleanStatesEnum;
import com.alcatel.ov1.policies.shared.AppFpPolicyCollection;
import com.alcatel.ov1.policies.shared.AppFpPolicyListCollection;
import com.alcatel.ov1.policies.shared.AppFpPolicyListObject;
import com.alcatel.ov1.policies.shared.AppFpPolicyObject;
import com.alcatel.ov1.policies.shared.AssignPolicyListRoleCollection;
import com.alcatel.ov1.policies.shared.AssignPolicyListRoleObject;
import com.alcatel.ov1.policies.shared.IpAddrSubnet;
import com.alcatel.ov1.policies.shared.MulticastGroup;
import com.alcatel.ov1.policies.shared.OpsStatus;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyAction;
import com.alcatel.ov1.policies.shared.PolicyActionList;
import com.alcatel.ov1.policies.shared.PolicyCondition;
import com.alcatel.ov1.policies.shared.PolicyConditionList;
import com.alcatel.ov1.policies.shared.PolicyMacGroup;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroup;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyService;
import com.alcatel.ov1.policies.shared.PolicyServiceGroup;
import com.alcatel.ov1.policies.shared.PolicyType;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriod;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriodList;
import com.alcatel.ov1.policies.shared.PolicyVlanGroup;
import com.alcatel.ov1.policies.shared.ProtocolNumber;
import com.alcatel.ov1.policies.shared.RedirectModule;
import com.alcatel.ov1.policies.shared.SIPMediaType;
import com.alcatel.ov1.policies.shared.ServicePortRange;
import com.alcatel.ov1.policies.shared.TcpServicePort;
import com.alcatel.ov1.policies.shared.UdpServicePort;
import com.alcatel.ov1.policies.shared.UnpPolicyCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListObject;
import com.alcatel.ov1.policies.shared.UnpPolicyObject;
import com.alcatel.ov1.policies.shared.UnpResourceCollection;
import com.alcatel.ov1.policies.shared.UnpResourceGroupCollection;
import com.alcatel.ov1.policies.shared.UnpResourceGroupObject;
import com.alcatel.ov1.policies.shared.UnpResourceObject;
import com.alcatel.ov1.policyviewqos.client.PvNaOneTouchObject;
import com.alcatel.ov1.policyviewqos.client.PvQosOtDataServerObject;
import com.alcatel.ov1.policyviewqos.client.PvQosOtVoiceIpObject;
import com.alcatel.ov1.policyviewqos.client.PvQosOtVoiceMacObject;
import com.alcatel.ov1.util.shared.ErrorHandler;
import com.alcatel.ov1.util.shared.MacAddress;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoTemplate;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.BooleanStatesEnumOV;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CondensedPolicyBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ExpertPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclPolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoicePolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyActionBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyConditionBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListRoleBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyObjectValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortRange;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyStatusBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityPeriodBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyVlanGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPMediaTypeForOV;
import com.lorrero.ov.ngnms.services.ovclient.sbi.IObjectConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * The only instance state is the built-in validity name list and the optional template, and the
 * static converters use neither.
 */
public class PolicyRequestConverter implements IObjectConverter {
	/**
	 * Static so that the static converters below can log as well as the instance methods.
	 */
	private static Logger logger = LoggerFactory.getLogger("PolicyRequestConverter");
	/**
	 * Null when the no-argument constructor is used; createUnpPolicyCollectionList then has no
	 * database fallback when a rule lookup fails.
	 */
	private NGMongoTemplate mongoTemplate;
	/**
	 * Validity names that getPolicyValidity fetches as existing periods from OvPolicyClient
	 * instead of building them from the bean; filled by the no-argument constructor, which the
	 * other constructor chains to.
	 */
	List<String> builtInValidityName = new ArrayList<String>();
	/**
	 * Also the default validity name given to a UNP or fingerprint policy entry when its rule
	 * reports no validity period list.
	 */
	public static final String STRING_ALL_THE_TIME = "AllTheTime";
	public static final String STRING_WEEKDAYS     = "Weekdays";
	public static final String STRING_WEEKENDS     = "Weekends";
	public static final String STRING_WORKING_DAY  = "WorkingDay";

	/**
	 * Chains to the no-argument constructor first so the built-in validity names are registered
	 * before the template is stored.
	 */
	public PolicyRequestConverter(NGMongoTemplate mongoTemplate) {
		this();
		this.mongoTemplate = mongoTemplate;
	}

	/**
	 * Each instance builds its own list, so adding to one instance's built-in names does not
	 * affect another instance.
	 */
	public PolicyRequestConverter() {
		builtInValidityName.add(STRING_ALL_THE_TIME);
		builtInValidityName.add(STRING_WEEKDAYS);
		builtInValidityName.add(STRING_WEEKENDS);
		builtInValidityName.add(STRING_WORKING_DAY);
	}	 

	/**
	 * The request's IP address is used both as the subnet IP and as the plain IP address. The
	 * status is the fixed value 10, the same value the data and ACL one-touch builders use. An
	 * exception after construction is swallowed and the partly filled object is returned, so null
	 * comes back only if the constructor itself fails.
	 */
	public PvQosOtVoiceIpObject buildPolicyObject(OneTouchVoicePolicyRequestBean otVoiceReqOb) {
		PvQosOtVoiceIpObject ovRequestObject  = null;
		try {
			ovRequestObject = new PvQosOtVoiceIpObject();
			ovRequestObject.setSubnetIp(otVoiceReqOb.getIpAddress());
			ovRequestObject.setSubnetMask(otVoiceReqOb.getSubnetMask());
			ovRequestObject.setIpAddress(otVoiceReqOb.getIpAddress());
			ovRequestObject.setStatus(10);
		} catch (Exception e) {

		}
		return ovRequestObject;
	}

	/**
	 * Same pattern as the voice builder: only the server address and the fixed status 10 are
	 * copied, and a failing getter leaves the object partly filled but still returned.
	 */
	public PvQosOtDataServerObject buildPolicyObject(OneTouchDataPolicyRequestBean otDataReqOb) {
		PvQosOtDataServerObject ovRequestObject  = null;
		try {
			ovRequestObject = new PvQosOtDataServerObject();
			ovRequestObject.setServerIp(otDataReqOb.getServerAddress());
			ovRequestObject.setStatus(10);
		} catch (Exception e) {
		}
		return ovRequestObject;
	}

	/**
	 * A null request bean makes the first getter throw; that is caught, so the caller receives an
	 * object with no fields set, not null.
	 */
	public PvNaOneTouchObject buildPolicyObject(OneTouchAclPolicyRequestBean otAclReqOb) {
		PvNaOneTouchObject ovRequestObject  = null;
		try {
			ovRequestObject = new PvNaOneTouchObject();
			ovRequestObject.setAclNwGroupName(otAclReqOb.getNetworkGroupName());
			ovRequestObject.setAclAccess(otAclReqOb.getAccess());
			ovRequestObject.setStatus(10);
		} catch (Exception e) {
		}
		return ovRequestObject;
	}

	/**
	 * Converts an expert-card request into a PolicyRule. It returns null when the request or its
	 * rule bean is null, and also when any step throws, after reporting the exception through
	 * ErrorHandler. For delete requests the child lists are not rebuilt from the bean. They are
	 * fetched by rule name from OvPolicyClient, so the rule carries what the client currently
	 * holds.
	 */
	public PolicyRule buildPolicyObject(ExpertPolicyRequestObject expertReqObject) {
		if(expertReqObject != null ) {
			PolicyRule policyRule = null;
			try{
				PolicyRuleObjectBean policyRuleBean = expertReqObject.getPolicyRule();
				if(policyRuleBean == null) {
					return null;
				}
				policyRule = new PolicyRule(policyRuleBean.getName());
				// The rule type is derived from the scope string, and the same scope is stored
				// again through setScope below.
				policyRule.setType(new PolicyType(policyRuleBean.getScope()));
				// A precedence of -1 or lower means none was chosen. The rule is then placed one
				// above the client's current highest precedence, so a highest of 30 gives 31. Zero
				// is kept as an explicit precedence.
				if(policyRuleBean.getPrecedence()>-1) {
					policyRule.setPrecedence(new Integer(policyRuleBean.getPrecedence()));
				} else {
					int precedence = OvPolicyClient.instance().getHighestPrecedenceData()+1;
					policyRule.setPrecedence(new Integer(precedence));
				}
				
				policyRule.setStatus(policyRuleBean.getStatus());
				policyRule.setIsEnabled(policyRuleBean.getEnabled());
				policyRule.setIsSaveOnSnapshot(policyRuleBean.getSaveOnSnapshot());
				policyRule.setIsReflexive(policyRuleBean.getReflexive());
				policyRule.setIsLogMatches(policyRuleBean.getLogMatches());
				policyRule.setDefaultList(policyRuleBean.getDefaultList());
				policyRule.setPolicyTrap(policyRuleBean.getSlaPolicyTrap());
				policyRule.setScope(policyRuleBean.getScope());

				// Enum constants are compared by identity; every other request type, including
				// create and modify, takes the rebuild branch.
				if ( expertReqObject.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
					policyRule.setActions(OvPolicyClient.instance().getActions(policyRule.getName()));
					policyRule.setConditions(OvPolicyClient.instance().getConditions(policyRule.getName()));
					policyRule.setValidityPeriods(OvPolicyClient.instance().getValidityPeriods(policyRule.getName()));
				} else {
					// Fresh lists are filled in the bean's list order, so the caller's ordering of
					// actions, conditions and validity periods is kept. A null list from the bean
					// throws here and ends in the reported null return.
					PolicyActionList poActionList = new PolicyActionList();
					PolicyConditionList poCondList = new PolicyConditionList();
					PolicyValidityPeriodList poValidityPeriodList = new PolicyValidityPeriodList();
					List<PolicyActionBean> actionsList = policyRuleBean.getActions();
					for(int i = 0;i<actionsList.size();i++) {
						PolicyActionBean poAction = actionsList.get(i);
						poActionList.add(getPolicyAction(poAction));
					}	
					List<PolicyConditionBean> conditionsList = policyRuleBean.getConditions();
					for(int i = 0;i<conditionsList.size();i++) {
						PolicyConditionBean poCondition = conditionsList.get(i);
						poCondList.add(getPolicyCondition(poCondition));
					}	
					List<PolicyValidityPeriodBean> validityPeriodsList = policyRuleBean.getValidityPeriods();
					for(int i = 0;i<validityPeriodsList.size();i++) {
						PolicyValidityPeriodBean poValidity = validityPeriodsList.get(i);
						poValidityPeriodList.add(getPolicyValidity(poValidity));
					}	
					policyRule.setActions(poActionList);
					policyRule.setConditions(poCondList);
					policyRule.setValidityPeriods(poValidityPeriodList);
				}
				return policyRule; 
			} catch (Exception e) {
				// The catch also covers the OvPolicyClient lookups, so a failed precedence or
				// delete-branch lookup is reported the same way as a malformed bean.
				ErrorHandler.current().notifyUser("Expert Card can't convert policies", e);
			}
		}
		return null;
	}

	/**
	 * Same conversion as the expert variant but without the delete branch and without precedence
	 * defaulting: the bean's precedence is copied as is, even when it is -1. Null input returns
	 * null, and any failure is reported through ErrorHandler and returns null.
	 */
	public PolicyRule buildPolicyObject(PolicyRuleObjectBean policyReqObject) {
		try {
			PolicyRuleObjectBean policyRuleBean = policyReqObject;			
			if(policyRuleBean == null) {
				return null;
			}
			PolicyRule policyRule = null;
			policyRule = new PolicyRule(policyRuleBean.getName());
			policyRule.setType(new PolicyType(policyRuleBean.getScope()));
			policyRule.setPrecedence(new Integer(policyRuleBean.getPrecedence()));
			policyRule.setStatus(policyRuleBean.getStatus());
			policyRule.setIsEnabled(policyRuleBean.getEnabled());
			policyRule.setIsSaveOnSnapshot(policyRuleBean.getSaveOnSnapshot());
			policyRule.setIsReflexive(policyRuleBean.getReflexive());
			policyRule.setIsLogMatches(policyRuleBean.getLogMatches());
			policyRule.setDefaultList(policyRuleBean.getDefaultList());
			policyRule.setPolicyTrap(policyRuleBean.getSlaPolicyTrap());
			policyRule.setScope(policyRuleBean.getScope());
			PolicyActionList poActionList = new PolicyActionList();
			PolicyConditionList poCondList = new PolicyConditionList();
			PolicyValidityPeriodList poValidityPeriodList = new PolicyValidityPeriodList();
			List<PolicyActionBean> actionsList = policyRuleBean.getActions();
			for(int i = 0;i<actionsList.size();i++) {
				PolicyActionBean poAction = actionsList.get(i);
				poActionList.add(getPolicyAction(poAction));
			}	
			List<PolicyConditionBean> conditionsList = policyRuleBean.getConditions();
			for(int i =0;i<conditionsList.size();i++) {
				PolicyConditionBean poCondition = conditionsList.get(i);
				poCondList.add(getPolicyCondition(poCondition));
			}	
			List<PolicyValidityPeriodBean> validityPeriodsList = policyRuleBean.getValidityPeriods();
			for(int i = 0;i<validityPeriodsList.size();i++) {
				PolicyValidityPeriodBean poValidity = validityPeriodsList.get(i);
				poValidityPeriodList.add(getPolicyValidity(poValidity));
			}	
			policyRule.setActions(poActionList);
			policyRule.setConditions(poCondList);
			policyRule.setValidityPeriods(poValidityPeriodList);
			return policyRule; 
		} catch (Exception e) {
			ErrorHandler.current().notifyUser("Expert Card can't convert policies", e);
		}
		return null;
	}

	/**
	 * Resolves a validity bean in three ways, tested in order. An all-the-time flag fetches the
	 * client's AllTheTime period. A name in builtInValidityName fetches that named period.
	 * Anything else builds a new PolicyValidityPeriod from the bean's dates and times of day. In
	 * the first two cases a failed lookup is swallowed and null is returned, and the rule builders
	 * add that null to the rule's list as is.
	 */
	private PolicyValidityPeriod getPolicyValidity(PolicyValidityPeriodBean validityBean) {
		PolicyValidityPeriod poValidity = null;
		boolean builtInValidity = false;

		if (validityBean!=null ){
			String validityName = validityBean.getName();
			if (validityName!=null){
				// Matching is exact and case sensitive, so "weekdays" in lower case is not treated
				// as built in and is built from the bean's own fields.
				builtInValidity = builtInValidityName.contains(validityName);
			} 
		}

		if ( validityBean.getAllTheTime() ) {
			try {
				poValidity = OvPolicyClient.instance().getValidityPeriod(STRING_ALL_THE_TIME);
			}catch (Exception e) {}
		} else if (builtInValidity == true) {
			try {
				poValidity = OvPolicyClient.instance().getValidityPeriod(validityBean.getName());
			}catch (Exception e) {}
		}else if(poValidity == null) {
			Calendar startDate = null;
			Calendar endDate = null; 
			Calendar startTime = null;
			Calendar endTime = null;
			Calendar startTOD =null;
			Calendar endTOD =null;
			NGLogger.info(logger, "getValidityPeriod() " + validityBean.toString());
			if(validityBean.getStartDate() != null) {
				// Each Calendar starts from the current instant in UTC, so any field the bean does
				// not set, such as milliseconds, keeps its current value.
				startDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				int month = validityBean.getStartDate().getMonth();
				startDate.set(Calendar.YEAR,validityBean.getStartDate().getYear());
				startDate.set(Calendar.DAY_OF_MONTH,validityBean.getStartDate().getDay());
				// For example, month 3 is stored as Calendar.MONTH 2, which is March; a month
				// failing this test keeps the current month.
				if (month > 0 && month <= 13)
					startDate.set(Calendar.MONTH, month -1); //Need to minus 1 because calendar counts months from 0 to 11
				startDate.set(Calendar.HOUR_OF_DAY,validityBean.getStartDate().getHour());
				startDate.set(Calendar.MINUTE, validityBean.getStartDate().getMinute());
				startDate.set(Calendar.SECOND,validityBean.getStartDate().getSecond());
			} 
			if(validityBean.getEndDate() != null) {
				endDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				// The end date sets year, month and day in one call and, unlike the start date,
				// always subtracts one from the month, so month 12 becomes Calendar.MONTH 11,
				// December.
				endDate.set(validityBean.getEndDate().getYear(), (validityBean.getEndDate().getMonth()-1), validityBean.getEndDate().getDay());		
				endDate.set(Calendar.HOUR_OF_DAY,validityBean.getEndDate().getHour());
				endDate.set(Calendar.MINUTE, validityBean.getEndDate().getMinute());
				endDate.set(Calendar.SECOND,validityBean.getEndDate().getSecond());
			} 
			if(validityBean.getStartTOD() != null) {
				// Times of day carry only hour, minute and second, so their date part stays
				// today's date in UTC.
				startTOD = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				startTOD.set(Calendar.HOUR_OF_DAY,validityBean.getStartTOD().getHour());
				startTOD.set(Calendar.MINUTE, validityBean.getStartTOD().getMinute());
				startTOD.set(Calendar.SECOND,validityBean.getStartTOD().getSecond());
			} 
			if(validityBean.getEndTOD() != null) {
				endTOD = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				endTOD.set(Calendar.HOUR_OF_DAY,validityBean.getEndTOD().getHour());
				endTOD.set(Calendar.MINUTE, validityBean.getEndTOD().getMinute());
				endTOD.set(Calendar.SECOND,validityBean.getEndTOD().getSecond());
			} 
			
			// startTime and endTime are still null here, so the constructor receives only the
			// dates and the times of day.
			poValidity = new PolicyValidityPeriod(validityBean.getName(), startDate, endDate, startTime, endTime,startTOD,endTOD);
			if(validityBean.getAllTheTime()) {
				poValidity.setAllTheTime(validityBean.getAllTheTime());
			}
			poValidity.setIsConstant(validityBean.IsConstant());
			poValidity.setNeverEnding(validityBean.getNeverEnding());
			poValidity.setDays(validityBean.getDays());
			poValidity.setMonths(validityBean.getMonths());
		}
		return poValidity;
	}

	/**
	 * Creates a condition named after the bean and copies each field only when the bean holds a
	 * non-null value, so unset fields keep the PolicyCondition defaults instead of being
	 * overwritten with null. Group and name references go through checkSpaceNAppendQuotes: IP,
	 * MAC, slot-port, VLAN, multicast, service, fingerprint and application groups, and VRF names.
	 * Plain values such as addresses, ports and VLAN numbers are copied unchanged.
	 */
	public PolicyCondition getPolicyCondition(PolicyConditionBean conditionBean) {
		PolicyCondition poCondition = new PolicyCondition(conditionBean.getName());
		poCondition.setStatus(conditionBean.getStatus());
		poCondition.setIsConstant(conditionBean.IsConstant());
		poCondition.setOpsStatus(createPolicyStatus(conditionBean.getOpsStatus()));
		if(conditionBean.getX802Dot1p() != null) {
			poCondition.set802Dot1p(conditionBean.getX802Dot1p());
		}
		if(conditionBean.getDscpTos() != null) {
			poCondition.setDscpTos(conditionBean.getDscpTos());
		}
		if(conditionBean.getDstIfType() != null) {
			poCondition.setDstIfType(conditionBean.getDstIfType());
		}
		if(conditionBean.getDstIpAddrRange() != null) {
			poCondition.setDstIpAddrRange(conditionBean.getDstIpAddrRange());
		}
		if(conditionBean.getDstIpV6AddrRange() != null) {
			poCondition.setDstIpV6AddrRange(conditionBean.getDstIpV6AddrRange());
		}
		if(conditionBean.getDstIpGroup() != null) {
			// For example, a group named Lab Hosts is sent wrapped in double quotes, while
			// LabHosts is sent unchanged.
			poCondition.setDstIpGroup(checkSpaceNAppendQuotes(conditionBean.getDstIpGroup()));
		}
		if(conditionBean.getDstMacAddr() != null) {
			poCondition.setDstMacAddr(conditionBean.getDstMacAddr());
		}
		if(conditionBean.getDstMacGroup() != null) {
			poCondition.setDstMacGroup(checkSpaceNAppendQuotes(conditionBean.getDstMacGroup()));
		}
		if(conditionBean.getDstSlotPort() != null) {
			poCondition.setDstSlotPort(conditionBean.getDstSlotPort());
		}
		if(conditionBean.getDstSlotPortGroup() != null) {
			poCondition.setDstSlotPortGroup(checkSpaceNAppendQuotes(conditionBean.getDstSlotPortGroup()));
		}
		if(conditionBean.getDstPortRange() != null) {
			poCondition.setDstPortRange(conditionBean.getDstPortRange());
		}
		if(conditionBean.getDstVlanGroup() != null) {
			poCondition.setDstVlanGroup(checkSpaceNAppendQuotes(conditionBean.getDstVlanGroup()));
		}
		if(conditionBean.getDstVlan() != null) {
			poCondition.setDstVlan(conditionBean.getDstVlan());
		}
		if(conditionBean.getMCastIpAddrRange() != null) {
			poCondition.setMCastIpAddrRange(conditionBean.getMCastIpAddrRange());
		}
		if(conditionBean.getMCastIpV6AddrRange() != null) {
			poCondition.setMCastIpV6AddrRange(conditionBean.getMCastIpV6AddrRange());
		}
		if(conditionBean.getMCastIpGroup() != null) {
			poCondition.setMCastIpGroup(checkSpaceNAppendQuotes(conditionBean.getMCastIpGroup()));
		}
		if(conditionBean.getProtocol() != null) {
			poCondition.setProtocol(conditionBean.getProtocol());
		}
		if(conditionBean.getProtocolType() != null) {
			poCondition.setProtocolType(conditionBean.getProtocolType());
		}
		if(conditionBean.getProtocolIcmp() != null) {
			poCondition.setProtocolIcmp(conditionBean.getProtocolIcmp());
		}
		if(conditionBean.getSrcIfType() != null) {
			poCondition.setSrcIfType(conditionBean.getSrcIfType());
		}
		if(conditionBean.getSrcIpAddrRange() != null) {
			poCondition.setSrcIpAddrRange(conditionBean.getSrcIpAddrRange());
		}
		if(conditionBean.getSrcIpV6AddrRange() != null) {
			poCondition.setSrcIpV6AddrRange(conditionBean.getSrcIpV6AddrRange());
		}
		if(conditionBean.getSrcIpGroup() != null) {
			poCondition.setSrcIpGroup(checkSpaceNAppendQuotes(conditionBean.getSrcIpGroup()));
		}
		if(conditionBean.getSrcMacAddr() != null) {
			poCondition.setSrcMacAddr(conditionBean.getSrcMacAddr());
		}
		if(conditionBean.getSrcMacGroup() != null) {
			poCondition.setSrcMacGroup(checkSpaceNAppendQuotes(conditionBean.getSrcMacGroup()));
		}
		if(conditionBean.getSrcSlotPort() != null) {
			poCondition.setSrcSlotPort(conditionBean.getSrcSlotPort());
		}
		if(conditionBean.getSrcSlotPortGroup() != null) {
			poCondition.setSrcSlotPortGroup(checkSpaceNAppendQuotes(conditionBean.getSrcSlotPortGroup()));
		}
		if(conditionBean.getSrcPortRange() != null) {
			poCondition.setSrcPortRange(conditionBean.getSrcPortRange());
		}
		if(conditionBean.getSrcVlanGroup() != null) {
			poCondition.setSrcVlanGroup(checkSpaceNAppendQuotes(conditionBean.getSrcVlanGroup()));
		}
		if(conditionBean.getSrcVlan() != null) {
			poCondition.setSrcVlan(conditionBean.getSrcVlan());
		}
		if(conditionBean.getSvcGroup() != null) {
			poCondition.setSvcGroup(checkSpaceNAppendQuotes(conditionBean.getSvcGroup()));
		}
		if(conditionBean.getSvcName() != null) {
			poCondition.setSvcName(conditionBean.getSvcName());
		}
		if(conditionBean.getFragments() != null) {
			poCondition.setFragments(conditionBean.getFragments());
		}
		if(conditionBean.getEtherType() != null) {
			poCondition.setEtherType(conditionBean.getEtherType());
		}
		if(conditionBean.getTcpFlagsMatchOp() != null) {
			poCondition.setTcpFlagsMatch(conditionBean.getTcpFlagsMatchOp());
		}
		if(conditionBean.getTcpFlags() != null) {
			poCondition.setTcpFlags(conditionBean.getTcpFlags());
		}
		if(conditionBean.getTcpFlagsMask() != null) {
			poCondition.setTcpFlagsMask(conditionBean.getTcpFlagsMask());
		}
		if(conditionBean.getTcpEstab() != null) {
			poCondition.setTcpEstab(conditionBean.getTcpEstab());
		}
		if(conditionBean.getInnerSrcVLAN() != null) {
			poCondition.setInnerSrcVLAN(conditionBean.getInnerSrcVLAN());
		}
		if(conditionBean.getInner8021p() != null) {
			poCondition.setInner8021p(conditionBean.getInner8021p());
		}
		if(conditionBean.getVrfname() != null) {
			poCondition.setVrfName(checkSpaceNAppendQuotes(conditionBean.getVrfname()));
		}
		// The two SIP media enums are compared by identity. VIDEO and VOICE map by name, and every
		// other non-null value, not only OTHER, becomes SIPMediaType.OTHER.
		if(conditionBean.getSipMediaType() != null) {
			if( conditionBean.getSipMediaType() == SIPMediaTypeForOV.VIDEO) {
				poCondition.setSipMediaType(SIPMediaType.VIDEO);
				NGLogger.debug(logger, "getPolicyCondition() " + SIPMediaTypeForOV.VIDEO);
			} else if( conditionBean.getSipMediaType() == SIPMediaTypeForOV.VOICE) {
				poCondition.setSipMediaType(SIPMediaType.VOICE);
				NGLogger.debug(logger, "getPolicyCondition() " + SIPMediaTypeForOV.VOICE);
			} else {
				poCondition.setSipMediaType(SIPMediaType.OTHER);	
				NGLogger.debug(logger, "getPolicyCondition() "  + SIPMediaTypeForOV.OTHER);
			}
		}
		if(conditionBean.getAppFpGroup() != null) {
			poCondition.setAppFpGroup(checkSpaceNAppendQuotes(conditionBean.getAppFpGroup()));
		}
		if(conditionBean.getDpiAppName() != null) {
			poCondition.setDpiAppName(checkSpaceNAppendQuotes(conditionBean.getDpiAppName()));
		}
		if(conditionBean.getDpiAppGrpName() != null) {
			poCondition.setDpiAppGrpName(checkSpaceNAppendQuotes(conditionBean.getDpiAppGrpName()));
		}

		if (conditionBean.getVxlan() != null) {
			poCondition.setVxlan(conditionBean.getVxlan());
		}
		if (conditionBean.getVxlanVni() != null) {
			poCondition.setVxlanVni(conditionBean.getVxlanVni());
		}
		if (conditionBean.getVxlanUdpPort() != null) {
			poCondition.setVxlanPort(conditionBean.getVxlanUdpPort());
		}	

		
		if(conditionBean.getInnerSourceMacAddress() != null) {
			poCondition.setInnerSourceMacAddress(conditionBean.getInnerSourceMacAddress());
		}
		
		if(conditionBean.getInnerSourceAddressRange() != null) {
			poCondition.setInnerSourceAddressRange(conditionBean.getInnerSourceAddressRange());
		}
		
		if(conditionBean.getInnerSourceIpv6AddressRange() != null) {
			poCondition.setInnerSourceIpv6AddressRange(conditionBean.getInnerSourceIpv6AddressRange());
		}
		
		
		if(conditionBean.getVmProtocolNumber() != null) {
			poCondition.setVmprotocolNumber(conditionBean.getVmProtocolNumber());
		}
		
		if(conditionBean.getInnerSourceL4Port() != null) {
			poCondition.setInnerSourceL4Port(conditionBean.getInnerSourceL4Port());
		}
		
		if(conditionBean.getInnerDestinationL4Port() != null) {
			poCondition.setInnerDestinationL4Port(conditionBean.getInnerDestinationL4Port());
		}
		
		
		
		
		return poCondition;
	}

	/**
	 * Wraps a name in double quotes when it contains a space, so a multi-word name stays a single
	 * value. Only the ordinary space character is tested, so a tab alone does not cause quoting.
	 * Null input throws, and each caller here checks for null first.
	 */
	private String checkSpaceNAppendQuotes(String input) {
		if(input.contains(" ")) {
			return "\"" +input + "\"";
		} else {
			return input;
		}
	}

	/**
	 * Mirrors getPolicyCondition for actions: each optional field is copied only when non-null,
	 * with the translations noted below. Unlike the condition converter, group references such as
	 * the rewrite network groups are passed without quoting.
	 */
	private PolicyAction getPolicyAction(PolicyActionBean actionBean) {
		PolicyAction poAction = new PolicyAction(actionBean.getName());
		poAction.setStatus(actionBean.getStatus());
		poAction.setIsConstant(actionBean.IsConstant());
		poAction.setOpsStatus(createPolicyStatus(actionBean.getOpsStatus()));
		if(actionBean.getDefaultGatewayIp() != null) {
			poAction.setDefaultGatewayIp(actionBean.getDefaultGatewayIp());
		}
		if(actionBean.getDscp() != null) {
			poAction.setDiffSrvCodePt(actionBean.getDscp());
		}
		if(actionBean.getDisposition() != null) {
			poAction.setDisposition(actionBean.getDisposition());
		}
		if(actionBean.getDstRewriteIp() != null) {
			poAction.setDstRewriteIp(actionBean.getDstRewriteIp());
		}
		if(actionBean.getDstRewriteNetworkGroup() != null) {
			poAction.setDstRewriteNetworkGroup(actionBean.getDstRewriteNetworkGroup());
		}
		if(actionBean.getGatewayIp() != null) {
			poAction.setGatewayIp(actionBean.getGatewayIp());
		}
		if(actionBean.getIptos() != null) {
			poAction.setIpTos(actionBean.getIptos());
		}
		if(actionBean.getMapFromKey() != null) {
			poAction.setMapFromKey(actionBean.getMapFromKey());
		}
		if(actionBean.getMapGroup() != null) {
			poAction.setMapGroupReference(actionBean.getMapGroup());
		}
		if(actionBean.getMapToValue() != null) {
			poAction.setMapToValue(actionBean.getMapToValue());
		}
		if(actionBean.getMaxBuffers() != null) {
			poAction.setMaxBuffers(actionBean.getMaxBuffers());
		}
		if(actionBean.getMaxDepth() != null) {
			poAction.setMaxDepth(actionBean.getMaxDepth());
		}
		if(actionBean.getMaxOutput() != null) {
			poAction.setMaxOutput(actionBean.getMaxOutput());
		}
		if(actionBean.getMinOutput() != null) {
			poAction.setMinOutput(actionBean.getMinOutput());
		}
		if(actionBean.getPriority() != null) {
			poAction.setPriority(actionBean.getPriority());
		}
		if(actionBean.getPriority802() != null) {
			poAction.setPriority802(actionBean.getPriority802());
		}
		if(actionBean.getSharedQueue() != null) {
			poAction.setSharedQueue(actionBean.getSharedQueue());
		}
		if(actionBean.getSrcPriority() != null) {
			poAction.setSrcPriority(actionBean.getSrcPriority());
		}
		if(actionBean.getSrcRewriteIp() != null) {
			poAction.setSrcRewriteIp(actionBean.getSrcRewriteIp());
		}
		if(actionBean.getSrcRewriteNetworkGroup() != null) {
			poAction.setSrcRewriteNetworkGroup(actionBean.getSrcRewriteNetworkGroup());
		}
		if(actionBean.getSlbGroup() != null) {
			poAction.setSlbGroup(actionBean.getSlbGroup());
		}
		if(actionBean.getPortDisable() != null) {
			poAction.setPortDisable(actionBean.getPortDisable());
		}
		if(actionBean.getComInfoRate() != null) {
			poAction.setComInfoRate(actionBean.getComInfoRate());
		}
		if(actionBean.getComBurstSize() != null) {
			poAction.setComBurstSize(actionBean.getComBurstSize());
		}
		if(actionBean.getPeakInfoRate() != null) {
			poAction.setPeakInfoRate(actionBean.getPeakInfoRate());
		}
		if(actionBean.getPeakBurstSize() != null) {
			poAction.setPeakBurstSize(actionBean.getPeakBurstSize());
		}
		if(actionBean.getMirrorSlotPort() != null) {
			poAction.setMirrorSlotPort(actionBean.getMirrorSlotPort());
		}

		if(actionBean.getMirrorChassisSlotPort() != null) {
			poAction.setMirrorChassisSlotPort(actionBean.getMirrorChassisSlotPort());
		}
		if(actionBean.getMirrorMode() != null) {
			poAction.setMirrorMode((actionBean.getMirrorMode()));
		}

		if(actionBean.getRedirSlotPort() != null) {
			poAction.setRedirSlotPort(actionBean.getRedirSlotPort());
		}		
		
		if(actionBean.getRedirChassisSlotPort() != null) {
			poAction.setRedirChassisSlotPort(actionBean.getRedirChassisSlotPort());
		}

		if(actionBean.getRedirAgg() != null) {
			poAction.setRedirAgg(actionBean.getRedirAgg());
		}
				
		// Matched case-insensitively: YES or yes becomes True and No becomes False. Any other text
		// leaves the action's color-only setting untouched.
		if (actionBean.getColorOnly()!= null){
			if (actionBean.getColorOnly().toLowerCase().equals("yes"))
				poAction.setColorOnly("True");
			else if (actionBean.getColorOnly().toLowerCase().equals("no"))
				poAction.setColorOnly("False");
		}

		// Only ENABLE maps to ENABLE, and any other non-null state becomes DISABLE; trust DSCP
		// below follows the same rule.
		if (actionBean.getRtcpMonitoring() != null){
			if (actionBean.getRtcpMonitoring() == BooleanStatesEnumOV.ENABLE)
				poAction.setRTCPMonitoring(BooleanStatesEnum.ENABLE);
			else
				poAction.setRTCPMonitoring(BooleanStatesEnum.DISABLE);
		}
		if (actionBean.getRtcpDSCP()!= null){
			poAction.setRTCPDSCP(actionBean.getRtcpDSCP());
		}
		if (actionBean.getTrustDSCP() != null){
			if (actionBean.getTrustDSCP() == BooleanStatesEnumOV.ENABLE)
				poAction.setTrustDSCP(BooleanStatesEnum.ENABLE);
			else
				poAction.setTrustDSCP(BooleanStatesEnum.DISABLE);
		}

		// Only a non-null module value is resolved through RedirectModule.getRedirectModule.
		if (actionBean.getRedirModule() != null)
			poAction.setRedirModule(RedirectModule.getRedirectModule(actionBean.getRedirModule()));

		return poAction;
	}

	/**
	 * Each call returns a new OpsStatus, so conditions and actions never share one status
	 * instance.
	 */
	private OpsStatus createPolicyStatus(PolicyStatusBean statusBean) {
		OpsStatus status = new OpsStatus("",false);
		return status;
	}

	/**
	 * Builds a UNP policy-list collection with one list object per PolicyListBean, each holding
	 * one UnpPolicyObject per named rule. Rule bodies are not taken from the request. Each rule is
	 * fetched by name from OvPolicyClient and reduced to its first condition name, first action
	 * name, first validity name and precedence. Any exception escaping the loops becomes a null
	 * return, so callers cannot tell which rule failed.
	 */
	public UnpPolicyListCollection createUnpPolicyCollectionList(PolicyListRequestObject policyRequest) {
		try {
			UnpPolicyListCollection  unpListColl = new UnpPolicyListCollection();
			List<PolicyListBean> policyListReqCollection = policyRequest.getPolicyListCollection();
			for (int i =0 ;i<policyListReqCollection.size();i++) {
				PolicyListBean policyList = policyListReqCollection.get(i);
				UnpPolicyCollection unpPolicyCollection = new UnpPolicyCollection();
				for(int j =0 ;j<policyList.getPolicyRule().size();j++) {
					// Entries are cast to CondensedPolicyBean; an entry of another type throws
					// ClassCastException and makes the method return null.
					String policyRuleName = ((CondensedPolicyBean)policyList.getPolicyRule().get(j)).getName();
					NGLogger.debug(logger, "createUnpPolicyCollectionList() ->" + policyRuleName);
					PolicyRule rule = null;
					try {
						rule = OvPolicyClient.instance().getRule(policyRuleName);
					} catch(Exception e) {
						// skip the rule if it is known in the database, otherwise fail
						Query query = new Query(Criteria.where("name").is(policyRuleName));
						// With no template there is no fallback, so the lookup error is rethrown
						// and the outer catch returns null. The check tests only that a document
						// with this exact name exists; the document is not read, so a skipped rule
						// adds nothing to the list.
						if( mongoTemplate==null || !mongoTemplate.exists(query, "PolicyRule")) {
							throw e;
						}
						continue;
					}
					// A null rule ends the whole build with null instead of skipping just that
					// rule; the message goes to both the logger and standard output.
					if (rule == null) {
						NGLogger.error(logger,"Policy Rule not found .... " + policyRuleName);
						System.out.println("Policy Rule not found .... ");
						return null;
					}
					NGLogger.debug(logger, rule.toString());
					NGLogger.debug(logger, "createUnpPolicyCollectionList() ->" + policyRuleName);
					// The debug lines read the first condition and action the same way as the
					// values below and print an empty name when either is absent.
					NGLogger.debug(logger, "Conditon :"+ (rule.getConditions().getPolicyCondition(0) != null ? rule.getConditions().getPolicyCondition(0).getName() : ""));
					NGLogger.debug(logger, "Action :" + (rule.getActions().getPolicyAction(0) != null ? rule.getActions().getPolicyAction(0).getName() : ""));
					String polConditionName = "";
					String polActionName = "";
					// Defaults cover a rule with no first condition, no first action or no
					// validity list: empty names and AllTheTime. The precedence default of 0 is
					// always replaced from the rule below.
					String polValdityName = STRING_ALL_THE_TIME;
					Integer polPrecedence = 0;

					// Only index 0 is read, so a rule with several conditions or actions is
					// represented here by its first one.
					if (rule.getConditions().getPolicyCondition(0) != null) {
						polConditionName =rule.getConditions().getPolicyCondition(0).getName();
					}
					if (rule.getActions().getPolicyAction(0) != null) {
						polActionName = rule.getActions().getPolicyAction(0).getName();
					}
					
					// When the rule has a validity list, the name of its first period replaces the
					// AllTheTime default.
					if (rule.getValidityPeriods() != null ) {
						polValdityName = rule.getValidityPeriods().getPolicyValidityPeriod(0).getName();
					}
					
					polPrecedence = rule.getPrecedence();

					NGLogger.debug(logger, "createUnpPolicyCollectionLis(t) ->" + policyRuleName);
					// The constructor takes rule, condition, validity, action and precedence in
					// that order, so validity comes before action.
					UnpPolicyObject unpPolicyObj = new UnpPolicyObject (policyRuleName, polConditionName, polValdityName, polActionName, polPrecedence);
					unpPolicyCollection.addObject(unpPolicyObj);
				}
				System.out.println("PolicyRule "+ i + " " + policyList.getPolicyListName());
				UnpPolicyListObject unpPolListObj = new UnpPolicyListObject(policyList.getPolicyListName(), unpPolicyCollection);
				unpListColl.addObject(unpPolListObj);
			}
			return unpListColl;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Produces fingerprint policy objects by the same reduction as createUnpPolicyCollectionList,
	 * but with no database fallback. Any lookup exception from OvPolicyClient goes straight to the
	 * outer catch and the method returns null. A null rule also aborts the whole build with null.
	 */
	public AppFpPolicyListCollection createAppFpPolicyCollectionList(AppFingerPrintPolicyListApplyRequestObject policyRequest) {
		try {
			AppFpPolicyListCollection  appFpListColl = new AppFpPolicyListCollection();
			List<PolicyListBean> policyListReqCollection = policyRequest.getPolicyListCollection();
			for (int i =0 ;i<policyListReqCollection.size();i++) {
				PolicyListBean policyList = policyListReqCollection.get(i);
				AppFpPolicyCollection appFpPolicyCollection = new AppFpPolicyCollection();
				for(int j =0 ;j<policyList.getPolicyRule().size();j++) {
					String policyRuleName = ((CondensedPolicyBean)policyList.getPolicyRule().get(j)).getName();
					NGLogger.debug(logger, "createAppFingerPrintPolicyCollectionList() ->" + policyRuleName);
					PolicyRule rule = OvPolicyClient.instance().getRule(policyRuleName);
					if (rule == null) {
						NGLogger.error(logger,"Policy Rule not found .... " + policyRuleName);
						System.out.println("Policy Rule not found .... ");
						return null;
					}
					NGLogger.debug(logger, rule.toString());
					NGLogger.debug(logger, "createAppFingerPrintPolicyCollectionList() ->" + policyRuleName);
					NGLogger.debug(logger, "Conditon :"+ (rule.getConditions().getPolicyCondition(0) != null ? rule.getConditions().getPolicyCondition(0).getName() : ""));
					NGLogger.debug(logger, "Action :" + (rule.getActions().getPolicyAction(0) != null ? rule.getActions().getPolicyAction(0).getName() : ""));
					String polConditionName = "";
					String polActionName = "";
					String polValdityName = STRING_ALL_THE_TIME;
					Integer polPrecedence = 0;

					if (rule.getConditions().getPolicyCondition(0) != null) {
						polConditionName =rule.getConditions().getPolicyCondition(0).getName();
					}
					if (rule.getActions().getPolicyAction(0) != null) {
						polActionName = rule.getActions().getPolicyAction(0).getName();
					}
					
					if(OvPolicyClient.instance().getRule(policyRuleName).getValidityPeriods() != null ) {
						polValdityName = rule.getValidityPeriods().getPolicyValidityPeriod(0).getName();
					}
					
					polPrecedence = rule.getPrecedence();

					NGLogger.debug(logger, "createUnpPolicyCollectionLis(t) ->" + policyRuleName);
					AppFpPolicyObject appPolicyObj = new AppFpPolicyObject (policyRuleName, polConditionName, polValdityName, polActionName, polPrecedence);
					appFpPolicyCollection.addObject(appPolicyObj);
				}
				System.out.println("PolicyRule "+ i + " " + policyList.getPolicyListName());
				AppFpPolicyListObject appPolListObj = new AppFpPolicyListObject(policyList.getPolicyListName(), appFpPolicyCollection);
				appFpListColl.addObject(appPolListObj);
			}
			return appFpListColl;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Parses each string with MacAddress. A string that fails to parse is skipped silently, so the
	 * group can hold fewer addresses than the bean listed. A null address list gives a group with
	 * only name and status set.
	 */
	public static PolicyMacGroup convertMacGroupsPolicyObject(PolicyMacGroupBean pvGroupsMacObject) {
		PolicyMacGroup policyMacGroup = new PolicyMacGroup();
		String macGroupName = pvGroupsMacObject.getName();
		Integer macGroupStatus = pvGroupsMacObject.getStatus();
		List<String> macAddlist = pvGroupsMacObject.getMacAddress();
		if(macAddlist != null) {
			for(int i=0;i<macAddlist.size();i++) {
				try {
					MacAddress mac = new MacAddress(macAddlist.get(i));
					policyMacGroup.addMacAddress(mac);
				} catch(Exception e) {

				}
			}
		}
		policyMacGroup.setName(macGroupName);
		policyMacGroup.setStatus(macGroupStatus);
		return policyMacGroup;
	}

	/**
	 * Same pattern as the MAC group converter, with VLAN strings passed to addVlan unchanged; an
	 * entry that addVlan rejects is dropped without notice.
	 */
	public static PolicyVlanGroup convertVlanGroupsPolicyObject(PolicyVlanGroupBean pvGroupsVlan) {
		PolicyVlanGroup policyVlanGroup = new PolicyVlanGroup();
		String vlanGroupName = pvGroupsVlan.getName();
		Integer vlanGroupStatus = pvGroupsVlan.getStatus();
		List<String> vlanList = pvGroupsVlan.getVlan();
		if(vlanList != null) {
			for(int i=0;i<vlanList.size();i++) {
				try {
					policyVlanGroup.addVlan(vlanList.get(i));
				} catch(Exception e) {
				}
			}
		}
		policyVlanGroup.setName(vlanGroupName);
		policyVlanGroup.setStatus(vlanGroupStatus);
		return policyVlanGroup;
	}

	/**
	 * Creates the service by name, then copies the protocol and any source or destination port,
	 * each as the well-formed string of the port bean's number range. A conversion error is logged
	 * and the partly filled service is returned, not null.
	 */
	public static PolicyService convertPolicyServiceObject(PolicyServiceBean pvService) {
		PolicyService policySvc = new PolicyService(pvService.getName());
		try {	
			policySvc.setProtocolNumber(pvService.getProtocol());
			NGLogger.debug(logger, "Protocol " + pvService.getProtocol());
			NGLogger.debug(logger, "setDstSvcPort " + pvService.getDstServicePort());
			NGLogger.debug(logger, "getSrcServicePort "+ pvService.getSrcServicePort());
		
			// Both the port bean and its number must be non-null; otherwise that side of the
			// service stays unset.
			if (pvService.getSrcServicePort() != null && pvService.getSrcServicePort().getPortNumber() != null) {
				policySvc.setSrcSvcPort(pvService.getSrcServicePort().getPortNumber().toWellFormString());
			}
			if (pvService.getDstServicePort() != null && pvService.getDstServicePort().getPortNumber() != null) {
				policySvc.setDstSvcPort(pvService.getDstServicePort().getPortNumber().toWellFormString());
			}
		} catch (Exception e) {
			NGLogger.error(logger, "Service Conv Error", e);
		}
		return policySvc;
	}
	/**
	 * The name is trimmed and the protocol number wrapped before the try, so a null name throws
	 * out of this method instead of being caught. Status is fixed at 20. Service mode and member
	 * names are added inside the try, and a failure there returns the group with the members added
	 * so far.
	 */
	public static PolicyServiceGroup convertPolicyServiceGroupObject(PolicyServiceGroupBean pvServiceGroup) {
		PolicyServiceGroup policySvc = new PolicyServiceGroup(pvServiceGroup.getName().trim(),new ProtocolNumber(pvServiceGroup.getProtocolNumber()));
		policySvc.setStatus(20);
		try {	

			policySvc.setServiceMode(pvServiceGroup.getServiceMode());
			for(int i = 0;i<pvServiceGroup.getService().size();i++) {
				// Members are cast to String, so the bean's list must hold service names.
				policySvc.addService((String) pvServiceGroup.getService().get(i));
			}
		} catch (Exception e) {	
		}

		return policySvc;
	}

	/**
	 * Builds a network group from the bean's table, where each key is an IP address and each value
	 * is the mask passed to setLongFormMask. A pair that IpAddrSubnet rejects is skipped.
	 * Iteration follows Hashtable key order, so the group's address order need not match the order
	 * the caller entered.
	 */
	public static PolicyNetworkGroup convertIpNetwrokGroupsPolicyObject(PolicyNetworkGroupBean pvGroupsNw) {
		PolicyNetworkGroup policyNwGroup = new PolicyNetworkGroup();
		String nmGroupName = pvGroupsNw.getName();
		Integer nwGroupStatus = pvGroupsNw.getStatus();
		Hashtable ipList = pvGroupsNw.getNetworkIpSubnetTable();
		if(ipList != null) {	
			// The raw table is read as String keys and values; a non-String entry throws
			// ClassCastException outside the try and escapes the method.
			Set<String> keys = ipList.keySet();
			for (String key : keys) {
				String ip = (String) key;
				String subnet = (String) ipList.get(key);
				try {
					IpAddrSubnet ipSubnet = new IpAddrSubnet(ip);
					ipSubnet.setLongFormMask(subnet);
					policyNwGroup.addIpAddress(ipSubnet);
				} catch(Exception e) {
				}
			}
		}
		policyNwGroup.setName(nmGroupName);
		policyNwGroup.setStatus(nwGroupStatus);
		return policyNwGroup;
	}

	/**
	 * Multicast counterpart of the network group converter, with the same key and value layout and
	 * the same skip-on-error rule. The explicit empty-table test gives the same result as
	 * iterating an empty table.
	 */
	public static MulticastGroup convertIpMcastNetwrokGroupsPolicyObject(PolicyNetworkGroupBean pvGroupsNw) {
		MulticastGroup policyNwGroup = new MulticastGroup();
		String nmGroupName = pvGroupsNw.getName();
		Integer nwGroupStatus = pvGroupsNw.getStatus();
		Hashtable ipList = pvGroupsNw.getNetworkIpSubnetTable();
		if( ipList != null && ipList.size() != 0) {
			Set<String> keys = ipList.keySet();
			for (String key : keys) {
				String ip = (String) key;
				String subnet = (String) ipList.get(key);

				try {
					IpAddrSubnet ipSubnet = new IpAddrSubnet(ip);
					ipSubnet.setLongFormMask(subnet);
					policyNwGroup.addIpAddress(ipSubnet);
				} catch(Exception e) {
				}
			}
		}
		policyNwGroup.setName(nmGroupName);
		policyNwGroup.setStatus(nwGroupStatus);
		return policyNwGroup;
	}

	/**
	 * Returns a TcpServicePort for protocol TCP or 6, a UdpServicePort for UDP or 17, and null for
	 * any other text, including lower-case tcp. For create requests a new port is always built.
	 * For other request types the existing port is fetched by name and only its range is replaced,
	 * with a new port built if the client returns null. A lookup exception is logged and yields
	 * null.
	 */
	public static Object convertPolicyServicePortObject(PolicyServicePortBean polSvcPort, AbstractRequestObject.RequestType reqType) {
		String protocol = polSvcPort.getProtocol();
		if("TCP".equals(protocol) || "6".equals(protocol) ) {
			TcpServicePort tcpSvcPort = null;
			if(reqType != AbstractRequestObject.RequestType.REQUEST_CREATE) {
				try {
					tcpSvcPort = OvPolicyClient.instance().getServicePortTcp(polSvcPort.getName());
				} catch (Exception e) {
					if ( e!= null ) {
						System.out.println("NO port :" + polSvcPort.getName());
						NGLogger.error(logger, "Error finding port", e);
						return null;
					}
				}
			}
			if(tcpSvcPort == null){
				tcpSvcPort = new TcpServicePort(polSvcPort.getName(), convertPolicyServicePortRangeObject(polSvcPort.getPortNumber()));
			} else {
				tcpSvcPort.setPortRange(convertPolicyServicePortRangeObject(polSvcPort.getPortNumber()));
			}
			return tcpSvcPort;
		} else if("UDP".equals(protocol) || "17".equals(protocol)) {
			UdpServicePort udpSvcPort =null;
			if(reqType != AbstractRequestObject.RequestType.REQUEST_CREATE) {
				try {
					udpSvcPort = OvPolicyClient.instance().getServicePortUdp(polSvcPort.getName());
				}catch (Exception e) {
					if ( e!= null ) {
						System.out.println("NO port :" + polSvcPort.getName());
						NGLogger.error(logger, "Error finding port", e);
						return null;
					}
				}
			}
			if(udpSvcPort == null){
				udpSvcPort = new UdpServicePort(polSvcPort.getName(),convertPolicyServicePortRangeObject(polSvcPort.getPortNumber()));
			} else {
				udpSvcPort.setPortRange(convertPolicyServicePortRangeObject(polSvcPort.getPortNumber()));
			}
			return udpSvcPort;
		}
		return null;
	}

	/**
	 * Copies the start and end port numbers; a null range bean throws NullPointerException, which
	 * the service-port converter does not catch.
	 */
	public static ServicePortRange convertPolicyServicePortRangeObject(PolicyServicePortRange policyServicePortRange){
		return new ServicePortRange(policyServicePortRange.getPortNumber(),policyServicePortRange.getPortEndNumber());
	}



	/**
	 * Copies the MAC prefix and vendor name; an error is printed and the object is returned as
	 * filled so far.
	 */
	public static PvQosOtVoiceMacObject convertPolicyOtVoiceMac(OneTouchVoiceMacPolicyBean OtMacBean)
	{
		PvQosOtVoiceMacObject req= new PvQosOtVoiceMacObject();
		//	set vendor mac and vendor name 
		try{
			req.setMacPrefix(OtMacBean.getMacPrefix());
			req.setVendor(OtMacBean.getVendor());
		}catch(Exception e){
			e.printStackTrace();
		}
		return req;
	}

	/**
	 * Builds one UnpResourceObject per bean from name, destination IP, subnet and service group. A
	 * resource whose construction or insertion throws is printed and skipped, while the rest are
	 * still added. A null list throws out of the method.
	 */
	public UnpResourceCollection createUnpResourceCollection(List<PolicyResourceBean> resourceList)
	{
		UnpResourceCollection unpCol= new UnpResourceCollection();
		for(int i=0;i<resourceList.size();i++){
			PolicyResourceBean resource= resourceList.get(i);
			try {
				unpCol.addObject(new UnpResourceObject(resource.getName(),resource.getDestinationIp(),resource.getDestinationSubnet(),resource.getServiceGroup()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return unpCol;
	}
	/**
	 * Builds each resource group by looking up member names in resourceColl, normally the
	 * collection built by createUnpResourceCollection, so members are taken from there and not
	 * rebuilt. An unknown name is logged and left out. A group can end with fewer members or none
	 * and is still added.
	 */
	public UnpResourceGroupCollection createUnpResourceGroupCollection(List<PolicyResourceGroupBean> resourceGrpList, UnpResourceCollection resourceColl)
	{
		UnpResourceGroupCollection unpCol= new UnpResourceGroupCollection();
		for(int i=0;i<resourceGrpList.size();i++){
			PolicyResourceGroupBean resourceGrp= resourceGrpList.get(i);			
			try {
				UnpResourceCollection unpObjCol= new UnpResourceCollection();
				for(int j=0;j<resourceGrp.getResource().size();j++){
					// Only the member bean's name is used; its other fields give way to the
					// matching object already in resourceColl.
					PolicyResourceBean resource=  (PolicyResourceBean)resourceGrp.getResource().get(j);
					try 
					{	
						UnpResourceObject unpObj = resourceColl.getUnpResource(resource.getName());
						if (unpObj != null)
							unpObjCol.addObject(unpObj);
						else 
							NGLogger.error(logger,"Error finding Resource "+ resource.getName() + " while creating Resource Group " + resourceGrp.getName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				unpCol.addObject(new UnpResourceGroupObject(resourceGrp.getName(),unpObjCol));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return unpCol;
	}

	/**
	 * Builds one role assignment per bean, pairing the bean's IP address with a copy of its
	 * policy-list names in a new ArrayList. Because of the copy, later changes to the bean's list
	 * do not reach the assignment. An addObject failure is printed and that assignment is dropped.
	 */
	public AssignPolicyListRoleCollection createPolicyListRoleCollection(List<PolicyListRoleBean> policyListRoleCollection) {
		AssignPolicyListRoleCollection polListColl = new AssignPolicyListRoleCollection();
		for(int i =0;i<policyListRoleCollection.size();i++) {
			ArrayList<String> policyList = new ArrayList<String>();
			List<String> reqPolList = policyListRoleCollection.get(i).getPolicyList();
			for(int j=0;j<reqPolList.size();j++) {
				policyList.add(reqPolList.get(j));
			}
			AssignPolicyListRoleObject polListRole = new AssignPolicyListRoleObject(policyListRoleCollection.get(i).getIpAddess(),
					policyList);
			try {
				polListColl.addObject(polListRole);
			} catch (Exception e) {
				e.printStackTrace();
			}		   
		}
		return polListColl;
	}
	/**
	 * Wraps the expert request's rule bean and device addresses in a validation request built with
	 * the fixed strings validatepolicy and testsn. The rule bean is passed through as is, without
	 * conversion, and null input returns null.
	 */
	public PolicyObjectValidateRequestObject convertToValidateReqObject(ExpertPolicyRequestObject policyRequest) {
		if ( policyRequest == null) 
			return null;
		PolicyObjectValidateRequestObject validateObject = new PolicyObjectValidateRequestObject(
				"validatepolicy", "testsn");
		validateObject.setPolicyRule(policyRequest.getPolicyRule());
		validateObject.setDeviceIpAddresses(policyRequest.getDeviceIpAddresses());
		return validateObject;
	}
}
