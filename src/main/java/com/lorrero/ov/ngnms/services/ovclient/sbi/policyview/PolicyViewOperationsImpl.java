/*
 * Reads and writes QoS and ACL rules, switch roles, groups, services, service ports, policy lists
 * and resources. Most rule, role and group work goes through the shared OvPolicyClient instance,
 * policy lists and resources go through PML update and apply calls, and switch data comes from
 * MongoDB through the template. Each public method wraps its result in a response bean stamped
 * with the session key from the OperationsContext. For rules and groups, delete requests set
 * status 15 before the write. One-touch data and ACL requests fan out one task per request bean
 * onto a fixed 24-thread pool and wait on a CountDownLatch for up to five minutes. Switch
 * notification runs on the same pool and publishes its progress in two static fields that later
 * calls read back.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;
import com.alcatel.ov1.policies.shared.AppFpPolicyListCollection;
import com.alcatel.ov1.policies.shared.AppFpPolicyListObject;
import com.alcatel.ov1.policies.shared.AssignPolicyListRoleCollection;
import com.alcatel.ov1.policies.shared.AssignPolicyListRoleObject;
import com.alcatel.ov1.policies.shared.IPolicyObject;
import com.alcatel.ov1.policies.shared.IpAddrSubnet;
import com.alcatel.ov1.policies.shared.MulticastGroup;
import com.alcatel.ov1.policies.shared.OpsStatus;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyAction;
import com.alcatel.ov1.policies.shared.PolicyActionList;
import com.alcatel.ov1.policies.shared.PolicyCondition;
import com.alcatel.ov1.policies.shared.PolicyConditionList;
import com.alcatel.ov1.policies.shared.PolicyMacGroup;
import com.alcatel.ov1.policies.shared.PolicyMacGroupList;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroup;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroupList;
import com.alcatel.ov1.policies.shared.PolicyRole;
import com.alcatel.ov1.policies.shared.PolicyRoleList;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.PolicyService;
import com.alcatel.ov1.policies.shared.PolicyServiceGroup;
import com.alcatel.ov1.policies.shared.PolicyServiceGroupList;
import com.alcatel.ov1.policies.shared.PolicyServiceList;
import com.alcatel.ov1.policies.shared.PolicyServicePort;
import com.alcatel.ov1.policies.shared.PolicyServicePortList;
import com.alcatel.ov1.policies.shared.PolicyType;
import com.alcatel.ov1.policies.shared.PolicyUserNetworkProfileList;
import com.alcatel.ov1.policies.shared.PolicyValidator;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriod;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriodList;
import com.alcatel.ov1.policies.shared.PolicyVlanGroup;
import com.alcatel.ov1.policies.shared.PolicyVlanGroupList;
import com.alcatel.ov1.policies.shared.QosPriority;
import com.alcatel.ov1.policies.shared.SIPMediaType;
import com.alcatel.ov1.policies.shared.SnmpSvcRemoteResExc;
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
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.IOvPolSvcAbstractSvc;
import com.alcatel.ov1.services.shared.IOvPolSvcObj;
import com.alcatel.ov1.services.shared.IOvPolSvcStatus;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.util.shared.XYMACType;
import com.alcatel.ov1.util.shared.XYValidateException;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoTemplate;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AppFingerPrintPolicyListFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AssignRolePolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.AssignRolePolicyListResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CondensedPolicyBean;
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
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclPolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchAclPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchDataPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoicePolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoicePolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PendingNotificationDeviceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PendingNotificationDeviceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyConditionBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyConditionValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyExpertResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyGroupsCheckRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyGroupsCheckResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListReadyPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMulticastNetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMulticastNetworkGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNotifyStatusRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNotifyStatusResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyObjectValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceApplyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupApplyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRoleBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortsResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidationResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityPeriodFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyVlanGroupBean;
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
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryDataItemHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;
import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * Policy view operations that fetch and apply network, MAC, VLAN, multicast and service
 * groups and services, and check whether groups are in use.
 */
public class PolicyViewOperationsImpl implements PolicyViewOperations
{
    /**
     * Key text used for the flag field of QosConfigurable documents; getQosConfigurableMap spells
     * the same text as a literal in its projection and lookups.
     */
    private static final String VALUE = "value";
    @SuppressWarnings("unused")
	private static final String DEVICE_ID = "deviceId";

    /**
     * Runs the PML update, apply and dispose calls that read and write UNP policy lists,
     * application fingerprint lists, resources, resource groups and role assignments. Each fetch
     * or apply here disposes its descriptor once the call returns normally.
     */
    @Autowired
    PmlOperations pmlOperations;
    @Autowired
    PolicyViewDbOperations policyDbOps ;
    /**
     * Usage data for policy lists; callers reload it and set the list type before asking inUse or
     * inUseForEdit, so a check reflects the store at that moment.
     */
    @Autowired
    PolicyListProperties policyListProps;
    /**
     * Queries the Device and QosConfigurable collections for supported switches, port-split data
     * and per-device configurable flags; it is also handed to the converter that builds UNP policy
     * lists.
     */
    @Autowired
    NGMongoTemplate mongoTemplate;
    /**
     * Passed to the response converter whenever role beans are built, together with the port-split
     * map.
     */
    @Autowired
    DiscoveryDataItemHandler discoveryDataItemHandler;
    /**
     * Second in-use check for MAC, network, multicast, service, service group and service port
     * changes, run next to the policy client's own in-use test.
     */
    @Autowired
    GroupMongoCheckInUseUtil groupMongoCheckInUseUtil;

    /**
     * Taken once when the object is built; most rule, role, group and service calls in this class
     * go through it, including calls made from pool threads.
     */
    OvPolicyClient ovPolicyClient = OvPolicyClient.instance();

    private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");

    // One Touch Values
    static final String PV_QOS_VOICE_RULE_NAME = "OneTouchVR";
    /**
     * Voice conditions take the same "$S" or "$D" plus subnet suffix as their rules, while
     * initDefaultAction gives every action it builds the bare action name, including the actions
     * used by the data tasks.
     */
    static final String PV_QOS_VOICE_CONDITION_NAME = "OneTouchVC";
    static final String PV_QOS_VOICE_ACTION_NAME = "OneTouchVA";
    /**
     * Appended to the vendor name for MAC-based voice rules, e.g. vendor "V1" gives condition
     * "V1VoIPMac" and rule "OneTouchVR$V1VoIPMac".
     */
    static final String PV_QOS_VOICE_VOIP_MAC_SUFFIX = "VoIPMac";

    /**
     * Data rule and condition names; the data task and getOneTouchDataPolicy write the same texts
     * as literals, adding "$S" or "$D" and the server address.
     */
    static final String PV_QOS_DATA_RULE_NAME = "OneTouchDR";
    static final String PV_QOS_DATA_CONDITION_NAME = "OneTouchDC";
    static final String PV_QOS_DATA_ACTION_NAME = "OneTouchDA";

    // SecureView Values
    static final String SV_ACL_NAME = "SecureView ACL";
    /**
     * The ACL task and getOneTouchAclRules use the same texts as literals, adding "$S" or "$D" and
     * the network group name.
     */
    static final String SV_ACL_OT_RULE_NAME = "OneTouchAR";
    static final String SV_ACL_OT_CONDITION_NAME = "OneTouchAC";

    // Group Management
    static final String CREATE_SERVICE_PORT_IS_DUPLICATED_FAILURE = "configuration.group.serviceports.create.failure.duplicate";
    /**
     * Message keys returned when a create request repeats an existing name; applyServices and
     * applyServicePorts throw the same texts as literals.
     */
    static final String CREATE_SERVICES_IS_DUPLICATED_FAILURE = "configuration.group.services.create.failure.duplicate";

    /**
     * Values written into response status fields: 0 for success and 1 for failure.
     */
    static final int STATUS_SUCCESS = 0;
    static final int STATUS_FAIL = 1;

    /**
     * Values held in notifyState for the most recent switch notification; a NotifySwitch job moves
     * the state to progress when it is built and to success or error when it finishes.
     */
    static final int NOTIFY_INIT = 100;
    static final int NOTIFY_PROGRESS = 101;
    static final int NOTIFY_SUCCESS = 102;
    static final int NOTIFY_ERROR = 103;

    /**
     * Thread count of the shared pool that runs one-touch data tasks, ACL tasks and notification
     * jobs.
     */
    final int NUMBER_OF_ONE_TOUCH_EXECUTORS = 24;
    final int ONE_TOUCH_POLICY_TIME_OUT = 5;

    /**
     * Static, so they are shared by every instance and thread. The latest NotifySwitch writes
     * them, while notifySwitches and getNotifyStatus read them. A new notification therefore
     * overwrites the outcome of an earlier one.
     */
    static String notifyError = "";
    static int notifyState = NOTIFY_INIT;


    /**
     * Internal operation that the public apply methods choose from the request type and pass to
     * the private workers. Only POLICY_DELETE changes a worker's behaviour, by forcing status 15;
     * the data task also marks the priority as changed for the other two.
     */
    enum OvPolicyOperations
    {
        POLICY_CREATE,
        POLICY_EDIT,
        POLICY_DELETE
    }

    /**
     * Built lazily by initActions and then returned to every later caller, including concurrent
     * ACL tasks. A status set on one of these objects is therefore seen by every holder.
     */
    PolicyAction  actionAccept;
    PolicyAction  actionDrop;
    /**
     * Source of the session key copied into each response.
     */
    OperationsContext OpsCtx;
    String MsgHdr1 = PolicyViewOperationsImpl.class.toString();
    /**
     * Created with the object and shared by all of its requests; tasks submitted here run apart
     * from the calling thread.
     */
    ExecutorService policyViewExceutors = Executors.newFixedThreadPool(NUMBER_OF_ONE_TOUCH_EXECUTORS);
    /**
     * Supplies the key from 0 to 999 that names the short-lived PML target descriptor of each
     * fetch.
     */
    Random randomGenerator = new Random();

    /**
     * The context is kept for the session key; all other collaborators arrive by field injection.
     */
    public PolicyViewOperationsImpl(OperationsContext ctx)
    {
        OpsCtx = ctx;
        NGLogger.debug(logger, "PolicyViewOperationsImpl()");
    }

   /**
    * Returns the voice rules that have a destination MAC condition. It loads every rule related to
    * PV_QOS_VOICE_RULE_NAME and adds a rule to the result for each of its conditions whose
    * destination MAC is non-null and non-empty. Any failure is logged and rethrown as a message
    * key.
    */
   @Override
    public PolicyResponseObject getOneTouchVoiceMacPolicy(OneTouchVoiceMacPolicyFetchRequestObject policyRequest) throws Exception
    {
        PolicyRuleList otVoiceRules = null;
        PolicyRuleList otMacVoiceRules = new PolicyRuleList();
        PolicyResponseObject response = new PolicyResponseObject(policyRequest.getUniqueRequestId());
        List<PolicyRuleObjectBean> policyRuleList = null ;

        NGLogger.debug(logger, "getOneTouchVoiceMacPolicy() ->");

        try
        {
            otVoiceRules = ovPolicyClient.getRelatedRules(PV_QOS_VOICE_RULE_NAME);

            for(int i = 0 ; i < otVoiceRules.size() ; i++)
            {
                PolicyRule pRule = otVoiceRules.getPolicyRule(i);
                PolicyConditionList otVoiceConditions = pRule.getConditions();

                for (int j = 0; j < otVoiceConditions.size(); j++)
                {
                    PolicyCondition otVoiceCondition = otVoiceConditions.getPolicyCondition(j);
                    NGLogger.debug(logger,"Policy Name " + pRule.getName() + " Condition " + otVoiceCondition.getName() + " Mac " + otVoiceCondition.getDstMacAddr()) ;

                    // An exception while reading one condition's MAC is ignored, so that condition
                    // simply does not add the rule.
                    try
                    {
                        if(otVoiceCondition.getDstMacAddr() != null && !otVoiceCondition.getDstMacAddr().equals(""))
                        {
                            otMacVoiceRules.add(pRule) ;
                        }
                    }
                    catch(Exception e)
                    {
                    }
                }
            }

            // The collected rules are turned into rule beans before the working list is cleared.
            policyRuleList = PolicyResponseConverter.createPolicyRuleList(otMacVoiceRules) ;
            otMacVoiceRules.clear() ;

            response.setSessionKey(OpsCtx.getSessKey());
            response.setPolicyRuleCollection(policyRuleList);
            response.setStatus(STATUS_SUCCESS);
        }
        catch (Exception e)
        {
            NGLogger.error(logger, "One Touch Voice Mac Error",  e);
            throw new Exception("ERROR.ONETOUCHVOICE.FETCH.MAC.POLICY");
        }
        NGLogger.debug(logger, "getOneTouchVoiceMacPolicy() <-");
        return response;
    }

    /**
     * Complement of the MAC fetch. Each related voice rule is added and then removed again as soon
     * as one of its conditions has a non-empty destination MAC, which leaves only the subnet-based
     * voice rules.
     */
    @Override
    public PolicyResponseObject getOneTouchVoicePolicy(OneTouchVoiceFetchRequestObject policyReq) throws Exception
    {
        PolicyRuleList otVoiceRules = null;
        PolicyRuleList otIPVoiceRules = new PolicyRuleList() ;
        PolicyResponseObject response = new PolicyResponseObject(policyReq.getUniqueRequestId());
        List<PolicyRuleObjectBean> policyRuleList = null ;

        NGLogger.debug(logger, "getOneTouchVoicePolicy() ->");

        try
        {
            otVoiceRules = ovPolicyClient.getRelatedRules(PV_QOS_VOICE_RULE_NAME);

            for(int i = 0 ; i < otVoiceRules.size() ; i++)
            {
                PolicyRule pRule = otVoiceRules.getPolicyRule(i);
                otIPVoiceRules.add(pRule) ;

                PolicyConditionList otVoiceConditions = pRule.getConditions();

                for (int j = 0; j < otVoiceConditions.size(); j++)
                {
                    PolicyCondition otVoiceCondition = otVoiceConditions.getPolicyCondition(j);

                    // The MAC is compared without a null check, so a condition whose getDstMacAddr
                    // returns null ends the fetch through the catch below.
                    if(!otVoiceCondition.getDstMacAddr().equals(""))
                    {
                        otIPVoiceRules.remove(pRule) ;
                    }
                }
            }
            // Errors from the client, the loops or the conversion all surface as one message key.
            policyRuleList = PolicyResponseConverter.createPolicyRuleList(otIPVoiceRules) ;

            response.setSessionKey(OpsCtx.getSessKey());
            response.setPolicyRuleCollection(policyRuleList);
            response.setStatus(STATUS_SUCCESS);
        }
        catch (Exception e)
        {
            NGLogger.error(logger, "One Touch Voice Error",  e);
            throw new Exception("ERROR.ONETOUCHVOICE.FETCH.IP.POLICY");
        }
        NGLogger.debug(logger, "getOneTouchVoicePolicy() <-");

        return response;
    }

    /**
     * Maps the request type to an OvPolicyOperations value for the private worker; an unrecognised
     * type is logged and yields null instead of a response.
     */
    @Override
    public PolicyResponseObject applyOneTouchVoicePolicy(OneTouchVoicePolicyRequestObject otRequest) throws Exception
    {
        switch (otRequest.getRequest())
        {
            case REQUEST_CREATE:
            {
                NGLogger.debug(logger, " applyOneTouchVoicePolicy CREATE");
                return applyOneTouchVoicePolicy(OvPolicyOperations.POLICY_CREATE,otRequest);
            }
            case REQUEST_EDIT:
            {
                NGLogger.debug(logger, " applyOneTouchVoicePolicy EDIT");
                return applyOneTouchVoicePolicy(OvPolicyOperations.POLICY_EDIT,otRequest);
            }
            case REQUEST_DELETE:
            {
                NGLogger.debug(logger, " applyOneTouchVoicePolicy DELETE");
                return applyOneTouchVoicePolicy(OvPolicyOperations.POLICY_DELETE,otRequest);
            }
            default:
            {
                NGLogger.error(logger, "applyOneTouchVoicePolicy : Unrecognised Request");
                return null;
            }
        }
    }

    /**
     * Writes two voice rules per request bean, one matching the subnet as source and one as
     * destination. It may first switch the predefined MAC rules on or off to match the bean's
     * flag. Any exception stops the loop and is rethrown as one message key, leaving rules from
     * earlier beans already written.
     */
    private PolicyResponseObject applyOneTouchVoicePolicy(OvPolicyOperations operation, OneTouchVoicePolicyRequestObject otRequest) throws Exception
    {
        NGLogger.debug(logger, "applyOneTouchVoicePolicy()");

        if(otRequest != null)
        {
            PolicyResponseObject response = new PolicyResponseObject(otRequest.getUniqueRequestId());
            List<OneTouchVoicePolicyRequestBean> oneTouchVoiceRequestCollection = otRequest.getOneTouchRequestCollection();

            try
            {
                NGLogger.debug(logger, "applyOTVoicePolicy : Enumerating .." );
                // Local alias of the shared client used for every write in the loop.
                OvPolicyClient instance = ovPolicyClient ;

                for (Iterator<OneTouchVoicePolicyRequestBean> pvQosOtVoiceIpIterator = oneTouchVoiceRequestCollection.iterator();pvQosOtVoiceIpIterator.hasNext();)
                {
                    OneTouchVoicePolicyRequestBean otVoiceRequestOb = pvQosOtVoiceIpIterator.next();
                    // The bean's MAC flag is compared with whether the predefined MAC rules exist,
                    // so those rules are only written when the flag and the current state
                    // disagree.
                    boolean useAlcatelMacAddresses = otVoiceRequestOb.getUseAlcatelMacAddresses() ;
                    // Queried again for every bean rather than once for the request.
                    boolean alcatelMacAddressRulesExist = voiceMacRulesExist() ;

                    PolicyRequestConverter polConvertor = new PolicyRequestConverter();
                    PvQosOtVoiceIpObject pvQosOtVoiceIpObject = polConvertor.buildPolicyObject( otVoiceRequestOb);

                    ArrayList policyNames = new ArrayList() ;

                    // If the flag is on and the rules are missing, they are written with status
                    // 10; if the flag is off and the rules are present, they are written with
                    // status 15. When flag and state agree, nothing is written.
                    if(useAlcatelMacAddresses && !alcatelMacAddressRulesExist)
                    {
                        setAlcatelMacAddressRules(10) ;
                        for(int i = 0 ;  i < PolicyCondition.ALCATEL_MAC_CONDITION_NAMES.length ; i++)
                        {
                            policyNames.add(PV_QOS_VOICE_RULE_NAME + "$" + PolicyCondition.ALCATEL_MAC_CONDITION_NAMES[i]) ;
                        }
                        alcatelMacAddressRulesExist = true ;
                    }
                    else
                    if(!useAlcatelMacAddresses && alcatelMacAddressRulesExist)
                    {
                        setAlcatelMacAddressRules(15) ;
                        for(int i = 0 ;  i < PolicyCondition.ALCATEL_MAC_CONDITION_NAMES.length ; i++)
                        {
                            policyNames.add(PV_QOS_VOICE_RULE_NAME + "$" + PolicyCondition.ALCATEL_MAC_CONDITION_NAMES[i]) ;
                        }
                        alcatelMacAddressRulesExist = false ;
                    }

                    NGLogger.debug(logger, "applyOTVoicePolicy : Enumerating 1.." + pvQosOtVoiceIpObject.toString() );

                    int status =pvQosOtVoiceIpObject.getStatus() ;

                    // A delete forces status 15; otherwise the status built by the converter is
                    // kept.
                    if(operation == OvPolicyOperations.POLICY_DELETE)
                    {
                        status = 15;
                    }
                    else
                    {
                        status =pvQosOtVoiceIpObject.getStatus() ;
                    }

                    // The subnet address and optional mask are combined by IpAddrSubnet into one
                    // range string; a null or empty mask is not passed on, leaving IpAddrSubnet's
                    // own mask in place.
                    String subnet = pvQosOtVoiceIpObject.getSubnetIp();
                    IpAddrSubnet ipAddrSubnet = new IpAddrSubnet(subnet);

                    String subnetMask = pvQosOtVoiceIpObject.getSubnetMask();

                    if (subnetMask != null && !subnetMask.equals(""))
                    {
                        ipAddrSubnet.setLongFormMask(subnetMask);
                    }

                    String ipAddrRange = ipAddrSubnet.makeIpAddrSubnet();

                    //Create the source and destination versions
                    if((status == 15) || (status == 10) || (status == 40))
                    {
                        // Only statuses 15, 10 and 40 produce writes; a bean with any other status
                        // is skipped without error. For subnet text X, the rules are named
                        // OneTouchVR$SX and OneTouchVR$DX, and each gets its own condition and a
                        // fresh default action.
                        PolicyAction policyAction1 = initDefaultAction();
                        policyAction1.setStatus(status);

                        PolicyCondition policyCondition1 = new PolicyCondition(PV_QOS_VOICE_CONDITION_NAME + "$S" + subnet);
                        policyCondition1.setStatus(status);
                        policyCondition1.setSrcIpAddrRange(ipAddrRange);

                        PolicyConditionList conditions1 = new PolicyConditionList();
                        conditions1.add(policyCondition1);

                        PolicyActionList actions1 = new PolicyActionList();
                        actions1.add(policyAction1);

                        PolicyRule policyRule1 = new PolicyRule(PV_QOS_VOICE_RULE_NAME + "$S"  +subnet);
                        policyRule1.setConditions(conditions1);
                        policyRule1.setActions(actions1);
                        policyRule1.setStatus(status);
                        // Rule flags are given as the strings the client expects: provisioned
                        // scope, enabled, not reflexive, no match logging, saved on snapshot.
                        policyRule1.setScope("Provisioned");
                        policyRule1.setIsEnabled("yes");
                        policyRule1.setIsReflexive("no");
                        policyRule1.setIsLogMatches("no");
                        policyRule1.setIsSaveOnSnapshot("yes");
                        // Precedence is read from the client just before each write, one above the
                        // current highest voice precedence.
                        policyRule1.setPrecedence(instance.getHighestPrecedenceVoice() + 1);
                        // The rule, its condition and its action carry the same status into
                        // setPolicyForAll.
                        instance.setPolicyForAll(policyRule1);

                        PolicyCondition policyCondition2 = new PolicyCondition(PV_QOS_VOICE_CONDITION_NAME + "$D" + subnet);
                        policyCondition2.setStatus(status);
                        policyCondition2.setDstIpAddrRange(ipAddrRange);

                        PolicyAction policyAction2 = initDefaultAction();
                        policyAction2.setStatus(status);

                        PolicyConditionList conditions2 = new PolicyConditionList();
                        conditions2.add(policyCondition2);

                        PolicyActionList actions2 = new PolicyActionList();
                        actions2.add(policyAction2);

                        PolicyRule policyRule2 = new PolicyRule(PV_QOS_VOICE_RULE_NAME + "$D"  +subnet);
                        policyRule2.setConditions(conditions2);
                        policyRule2.setActions(actions2);
                        policyRule2.setStatus(status);
                        policyRule2.setScope("Provisioned");
                        policyRule2.setIsEnabled("yes");
                        policyRule2.setIsReflexive("no");
                        policyRule2.setIsLogMatches("no");
                        policyRule2.setIsSaveOnSnapshot("yes");
                        policyRule2.setPrecedence(instance.getHighestPrecedenceVoice() + 1);
                        instance.setPolicyForAll(policyRule2);
                    }
                }

                // Reached only when every bean was processed without an exception.
                response.setSessionKey(OpsCtx.getSessKey());
                response.setUniqueRequestId(otRequest.getUniqueRequestId());
                response.setStatus(STATUS_SUCCESS);
            }
            catch (Exception e)
            {
                if(e != null)
                {
                    NGLogger.error(logger, "applyOneTouchVoicePolicy()" ,  e);
                    throw new Exception("ERROR.ONETOUCHVOICE.APPLY.MAC.POLICY");
                }
            }

            return response;
        }
        // A null request yields null rather than an exception.
        return null;
    }

    /**
     * Same request-type mapping as the IP voice dispatcher; an unrecognised type is logged and
     * yields null.
     */
    @Override
    public PolicyResponseObject applyOneTouchVoiceMacPolicy(OneTouchVoiceMacPolicyApplyRequestObject otRequest) throws Exception
    {
        switch (otRequest.getRequest())
        {
            case REQUEST_CREATE:
            {
                NGLogger.debug(logger, " applyOneTouchVoiceMacPolicy CREATE");
                return applyOneTouchVoiceMacPolicy(OvPolicyOperations.POLICY_CREATE,otRequest);
            }
            case REQUEST_EDIT:
            {
                NGLogger.debug(logger, " applyOneTouchVoiceMacPolicy EDIT");
                return applyOneTouchVoiceMacPolicy(OvPolicyOperations.POLICY_EDIT,otRequest);
            }
            case REQUEST_DELETE:
            {
                NGLogger.debug(logger, " applyOneTouchVoiceMacPolicy DELETE");
                return applyOneTouchVoiceMacPolicy(OvPolicyOperations.POLICY_DELETE,otRequest);
            }
            default:
                NGLogger.error(logger, "applyOneTouchVoiceMacPolicy : Unrecognised Request");
                return null;
        }
    }

    /**
     * Writes one MAC-based voice rule per bean. The vendor name with the VoIPMac suffix names the
     * condition and rule, and the MAC prefix, converted to the older MAC text format, becomes the
     * destination MAC match. The first exception stops the loop and is rethrown as a message key.
     */
    private PolicyResponseObject applyOneTouchVoiceMacPolicy(OvPolicyOperations operation, OneTouchVoiceMacPolicyApplyRequestObject otRequest) throws Exception
    {
        NGLogger.debug(logger, "applyOneTouchVoiceMacPolicy()");

        if(otRequest != null)
        {
            PolicyResponseObject response = new PolicyResponseObject(otRequest.getUniqueRequestId());
            List<OneTouchVoiceMacPolicyBean> oneTouchVoiceRequestCollection = otRequest.getOneTouchVoiceMacRequestCollection();
            try
            {
                for(int i = 0 ; i < oneTouchVoiceRequestCollection.size() ; i++)
                {
                    PvQosOtVoiceMacObject pvQosOtVoiceMacObject = PolicyRequestConverter.convertPolicyOtVoiceMac( oneTouchVoiceRequestCollection.get(i));

                    int status;

                    // getStatus returns an object here, so a null status is replaced by 10 before
                    // it is used as an int.
                    if(pvQosOtVoiceMacObject.getStatus() == null)
                    {
                        status = 10;
                    }
                    else
                    {
                        status = pvQosOtVoiceMacObject.getStatus();
                    }

                    // A delete overrides any status from the bean with 15.
                    if(operation == OvPolicyOperations.POLICY_DELETE)
                    {
                        status = 15;
                    }

                    // As in the IP path, only statuses 15, 10 and 40 lead to a write.
                    if((status == 15) || (status == 10) || (status == 40))
                    {
                        String vendor = pvQosOtVoiceMacObject.getVendor();
                        // A null or empty prefix stays empty; other prefixes are reformatted by
                        // XYMACType.
                        String dstMacAddr = convertToOldMacFormat(pvQosOtVoiceMacObject.getMacPrefix());

                        PolicyCondition dstMacPolicyCondition = new PolicyCondition(vendor + PV_QOS_VOICE_VOIP_MAC_SUFFIX);
                        dstMacPolicyCondition.setDstMacAddr(dstMacAddr);

                        PolicyConditionList dstConditions = new PolicyConditionList();
                        dstConditions.add(dstMacPolicyCondition);

                        PolicyAction dstPolicyAction = initDefaultAction();
                        dstPolicyAction.setStatus(status);

                        PolicyActionList dstActions = new PolicyActionList();
                        dstActions.add(dstPolicyAction);

                        PolicyRule policyRule = new PolicyRule( PV_QOS_VOICE_RULE_NAME + "$" + vendor  +PV_QOS_VOICE_VOIP_MAC_SUFFIX );
                        policyRule.setStatus(status);
                        policyRule.setScope("Provisioned");
                        policyRule.setConditions(dstConditions);
                        policyRule.setActions(dstActions);
                        // One above the current highest voice precedence, read just before the
                        // write.
                        policyRule.setPrecedence(ovPolicyClient.getHighestPrecedenceVoice() + 1);
                        policyRule.setIsEnabled("yes");
                        policyRule.setIsReflexive("no");
                        policyRule.setIsLogMatches("no");
                        policyRule.setIsSaveOnSnapshot("yes");
                        ovPolicyClient.setPolicyForAll(policyRule);
                    }
                }
                response.setSessionKey(OpsCtx.getSessKey());
                response.setUniqueRequestId(otRequest.getUniqueRequestId());
                response.setStatus(STATUS_SUCCESS);
            }
            catch (Exception e)
            {
                if(e != null)
                {
                    NGLogger.error(logger, "applyOneTouchVoicePolicy()",  e);
                    throw new Exception("ERROR.ONETOUCHVOICE.APPLY.IP.POLICY");
                }
            }

            return response;
        }
        return null;
    }

    /**
     * Null becomes an empty string and an empty string is returned unchanged, so XYMACType only
     * sees non-empty prefixes.
     */
    private String convertToOldMacFormat(String macPrefix)
    {
        String result = macPrefix ;

        if(result == null)
        {
            result = "";
        }

         if(!result.equals(""))
         {
            result = XYMACType.convertToOldMACFormat(result);
         }

        return result;
    }


    /**
     * Builds a new action on each call, named with the voice action name, with status 10, the
     * number QosPriority gives for "Platinum" as text, the shared-queue flag "False" and an 802
     * priority of "5". Callers overwrite the status and, for data rules, the priority.
     */
    private PolicyAction initDefaultAction()
    {
        PolicyAction defaultAction = new PolicyAction(PV_QOS_VOICE_ACTION_NAME);
        defaultAction.setStatus(10);
        defaultAction.setPriority((new Integer(QosPriority.getIntFromString("Platinum"))).toString());
        defaultAction.setSharedQueue("False");
        defaultAction.setPriority802((new Integer(5)).toString());

        return defaultAction;
    }

    /**
     * Treats the predefined MAC rules as present when the rule for the first predefined condition
     * name is found. A null result or any exception counts as absent.
     */
    private boolean voiceMacRulesExist()
    {
        try
        {
            return ovPolicyClient.getRule(PV_QOS_VOICE_RULE_NAME + "$" + PolicyCondition.ALCATEL_MAC_CONDITION_NAMES[0]) != null;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Writes one voice rule per predefined MAC condition name. Each reuses the stored condition,
     * marked constant, and carries the given status on condition, action and rule. The voice
     * worker passes 10 when the bean flag is set and 15 when it is cleared.
     */
    protected void setAlcatelMacAddressRules(int status) throws Exception
    {
        for(int i = 0 ; i < PolicyCondition.ALCATEL_MAC_CONDITION_NAMES.length ; i++)
        {
            // The stored condition is fetched by name and reused, so its contents come from the
            // client rather than from the request.
            PolicyCondition policyCondition = ovPolicyClient.getCondition(PolicyCondition.ALCATEL_MAC_CONDITION_NAMES[i]);
            policyCondition.setStatus(status);
            policyCondition.setIsConstant(true) ;

            PolicyAction policyAction = initDefaultAction();
            policyAction.setStatus(status);

            PolicyConditionList conditions = new PolicyConditionList();
            conditions.add(policyCondition);

            PolicyActionList actions = new PolicyActionList();
            actions.add(policyAction);

            PolicyRule policyRule = new PolicyRule(PV_QOS_VOICE_RULE_NAME + "$" + PolicyCondition.ALCATEL_MAC_CONDITION_NAMES[i]);
            policyRule.setStatus(status);
            policyRule.setScope("Provisioned");
            policyRule.setConditions(conditions);
            policyRule.setActions(actions);
            // Each rule is placed one above the highest voice precedence read at that moment.
            policyRule.setPrecedence(ovPolicyClient.getHighestPrecedenceVoice() + 1);
            ovPolicyClient.setPolicyForAll(policyRule);
        }
    }

	
	/**
	 * Returns every rule related to "OneTouchDR", the same text as PV_QOS_DATA_RULE_NAME, as rule
	 * beans; any failure becomes a message key.
	 */
	@Override
	public PolicyResponseObject getOneTouchDataPolicy(OneTouchDataFetchRequestObject policyReq) throws Exception {

		try {
			// Built without a request id, which is copied in from the request before returning.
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

	/**
	 * Maps the request type to an OvPolicyOperations value; unknown types return null without
	 * logging.
	 */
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

	/**
	 * Submits one OneTouchDataPolicyApplyTask per bean to the shared pool and waits on a latch
	 * sized to the bean count for at most five minutes. The response status is 1 if any task set
	 * its failed flag, else 0.
	 */
	private PolicyResponseObject applyOneTouchDataPolicy(OvPolicyOperations operation,
		OneTouchDataPolicyRequestObject otDataRequest) throws Exception {
		try {
			NGLogger.debug(logger, "applyOneTouchDataPolicy Entry <<");

			PolicyResponseObject response = new PolicyResponseObject(otDataRequest.getUniqueRequestId());

			List<OneTouchDataPolicyRequestBean> oneTouchDataRequestCollection = otDataRequest.getOneTouchRequestCollection();
			Iterator ontTouchDataIterator = oneTouchDataRequestCollection.iterator();
			// Each task counts down once in its finally block, so the wait ends when every task
			// has run. An empty collection gives a zero count, and await returns at once.
			CountDownLatch policyApplyWaitObject = new CountDownLatch(oneTouchDataRequestCollection.size());
			List<OneTouchDataPolicyApplyTask> applyTasks = new ArrayList<OneTouchDataPolicyApplyTask>();

			while (ontTouchDataIterator.hasNext()) {
				OneTouchDataPolicyRequestBean otDataRequestOb = (OneTouchDataPolicyRequestBean) ontTouchDataIterator
					.next();
				OneTouchDataPolicyApplyTask applyTask = new OneTouchDataPolicyApplyTask(operation, otDataRequestOb, policyApplyWaitObject);
				applyTasks.add(applyTask);
				// Tasks are kept in applyTasks so their failed flags can be read after the wait.
				policyViewExceutors.submit(applyTask);
			}
			// The boolean result of await is not checked. After five minutes the loop below reads
			// each task's flag as it stands, and a task that is still running has not set failed.
			policyApplyWaitObject.await(5, TimeUnit.MINUTES);

			int status = 0;
			// One failed task is enough to report status 1, e.g. three tasks with the second
			// failing give 1.
			for (OneTouchDataPolicyApplyTask applyTask : applyTasks) {
				if (applyTask.failed) {
					status = 1;
				}
			}
			response.setSessionKey(OpsCtx.getSessKey());
			response.setStatus(status);
			NGLogger.debug(logger, "applyOneTouchDataPolicy Exit >>");
			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "applyOneTouchDataPolicy()", e);
			throw new Exception("ERROR.ONETOUCHDATA.APPLY.POLICY");
		}

	}

	/**
	 * Applies one data bean on a pool thread. It reports through its failed flag and the shared
	 * latch, and the flag is volatile so the waiting thread sees the value written by the pool
	 * thread.
	 */
	class OneTouchDataPolicyApplyTask implements Runnable {
		OvPolicyOperations operation;
		OneTouchDataPolicyRequestBean otDataRequestOb;
		CountDownLatch waitObject;
		volatile boolean failed;

		public OneTouchDataPolicyApplyTask(OvPolicyOperations operation, OneTouchDataPolicyRequestBean otDataRequestOb,
			CountDownLatch waitObject) {
			this.operation = operation;
			this.otDataRequestOb = otDataRequestOb;
			this.waitObject = waitObject;
		}

		/**
		 * Builds the server object from the bean and writes a source rule and a destination rule
		 * for the server address. Any exception only sets failed; the latch is released in every
		 * case.
		 */
		@Override
		public void run() {
			NGLogger.debug(logger,"applyOneTouchDataPolicy()" + this.otDataRequestOb.getServerAddress());
			PolicyRequestConverter polConvertor = new PolicyRequestConverter();

			try {
				PolicyCondition dstCondition;
				// One action object serves both the source and the destination rule, so the status
				// and priority set on it apply to both.
				PolicyAction defaultAction = initDefaultAction();
				
				PvQosOtDataServerObject pvQosOtDataServerObject =
					polConvertor.buildPolicyObject(this.otDataRequestOb);
				
				int status = pvQosOtDataServerObject.getStatus();
				// A delete forces status 15; other operations mark the server object's priority as
				// changed and keep its status.
				if (this.operation == OvPolicyOperations.POLICY_DELETE) {
					status = 15; // Force Delete
				}
				else {
					pvQosOtDataServerObject.setPriorityChanged(true);
					status = pvQosOtDataServerObject.getStatus();
				}
				// The bean's priority name is turned into its number by QosPriority and stored as
				// trimmed text.
				defaultAction.setPriority(new Integer(
					QosPriority.getIntFromString(this.otDataRequestOb.getPriority())).toString().trim());
				
				String subnet = pvQosOtDataServerObject.getServerIp();
				// A missing or empty server address fails the task before anything is written.
				if (subnet == null || subnet.equals("")) {
					throw new Exception("Invalid subnet with request");
				}
				IpAddrSubnet ipAddrSubnet = new IpAddrSubnet(subnet);
				String ipAddrRange = ipAddrSubnet.makeIpAddrSubnet();
				
				// Only statuses 15, 10 and 40 write rules. For server address X, OneTouchDR$SX is
				// written before OneTouchDR$DX, and each takes one above the highest data
				// precedence read at that moment.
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
					// If the source write throws, the destination rule is not attempted and the
					// task is marked failed.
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
				// failures are logged and reported; the latch is still released below
				NGLogger.error(logger, "applyOneTouchDataPolicy()", e);
				this.failed = true;
			}
			finally{
				// Counting down in finally releases the waiting request even when the task throws.
				this.waitObject.countDown();
			}
		}

	}

	// ========================= ACL Operations ====================
	@Override
	public PolicyResponseObject getOneTouchAclRules(OneTouchAclFetchRequestObject policyReq) throws Exception {

		// Fetches the rules related to "OneTouchAR", the same text as SV_ACL_OT_RULE_NAME, as rule
		// beans; any failure becomes a message key.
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

	/**
	 * Maps the request type to an OvPolicyOperations value; unknown types return null without
	 * logging.
	 */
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

	/**
	 * Returns the cached accept action when the disposition is exactly "Accept" and the cached
	 * drop action for any other value. A null disposition throws NullPointerException from equals.
	 */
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

		// Both actions are created on first use with status 10 and then reused, so callers receive
		// shared objects rather than copies.
		PolicyAction action = (disposition.equals("Accept")) ? this.actionAccept : this.actionDrop;
		return action;
	}


	/**
	 * Submits one AclOtPolicyApplyTask per bean and waits up to five minutes on a latch sized to
	 * the bean count. Task failures are only logged by the tasks, so the response status is 0
	 * whenever no exception reaches this method.
	 */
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
			// The timeout result is not checked; the response can be built while tasks are still
			// writing.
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

	/**
	 * Applies one ACL bean on a pool thread and counts the shared latch down when done, whether or
	 * not it succeeded.
	 */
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
				// A delete forces status 15; otherwise the converted object's status is kept.
				int status = svNaOneTouchObject.getStatus();
				if (this.operation == OvPolicyOperations.POLICY_DELETE) {
					status = 15; // Force Delete
				}
				else {
					status = svNaOneTouchObject.getStatus();
				}
				
				// The network group name names the rules and is matched as the source IP group in
				// one rule and as the destination IP group in the other, e.g. group G gives
				// OneTouchAR$SG and OneTouchAR$DG.
				String groupName = svNaOneTouchObject.getAclNwGroupName();
				String disposition = svNaOneTouchObject.getAclAccess();
				PolicyAction selectedAction = null;

				// build two actions
				selectedAction = initActions(disposition);

				// Only statuses 15, 10 and 40 write rules; both rules use the IP filtering scope
				// and the same shared action object.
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
					// One above the highest expert precedence read at that moment.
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
				// Errors are logged only; the calling request does not learn of them.
				NGLogger.error(logger, "applyOneTouchAclRules", e);
			}
			finally {
				// Released in finally so the waiting request is not held until the timeout by a
				// failed task.
				this.waitObject.countDown();
			}
			
		}


	}


	/**
	 * Starts a notification of all switches on the pool and returns status 0 at once; the outcome
	 * is available later through getNotifyStatus.
	 */
	@Override
	public PendingNotificationDeviceResponseObject notifyAllSwitches(PolicyRequestObject policyRequest)  throws Exception {

		try {
			PendingNotificationDeviceResponseObject response =
				new PendingNotificationDeviceResponseObject(policyRequest.getUniqueRequestId());

			// Building the job has already set the shared state to NOTIFY_PROGRESS before it is
			// submitted.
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
	
	/**
	 * Selects which notifyRoles call a NotifySwitch job makes.
	 */
	enum NotificationType {
		NOTIFY_ALL,NOTIFY_BY_DEVICE,NOTIFY_BY_POLICYNAME;
	}

	/**
	 * Notification job. Its constructors set the shared state to NOTIFY_PROGRESS and clear the
	 * error when the job is built, and run stores NOTIFY_SUCCESS or NOTIFY_ERROR with a message
	 * when it ends.
	 */
	class NotifySwitch implements Runnable {

		PolicyRoleList policyRoleList = null;

		NotificationType notifyType = NotificationType.NOTIFY_ALL;
		
		String[] policyNames = null;

		/**
		 * Default job type is NOTIFY_ALL with no role list and no names.
		 */
		public NotifySwitch() {

			notifyState = NOTIFY_PROGRESS; // in progress
			notifyError = "";
			notifyType = NotificationType.NOTIFY_ALL;
		}

		/**
		 * this() runs first, so the shared state is reset before the type and role list are set.
		 */
		NotifySwitch(PolicyRoleList policyRolesToBeNotified) {
			this();
			notifyType = NotificationType.NOTIFY_BY_DEVICE;
			policyRoleList = policyRolesToBeNotified;
		}

		/**
		 * Varargs, so a caller may pass an empty array, which run rejects.
		 */
		NotifySwitch(String...policyNames) {
			this();
			notifyType = NotificationType.NOTIFY_BY_POLICYNAME;
			this.policyNames = policyNames;
		}
		
		/**
		 * Runs one notification and records its outcome in the static state fields.
		 */
		@Override
		public void run() {
			
			OvPolicyClient ovPolicyClientInstance = ovPolicyClient;

			try {
				NGLogger.debug(logger,"NotifySwitch Start ...");		          
				// NOTIFY_ALL and NOTIFY_BY_DEVICE share one call; for NOTIFY_ALL policyRoleList is
				// still the initial null, and that null is what notifyRoles receives.
				switch (notifyType) {
					case NOTIFY_ALL:
					case NOTIFY_BY_DEVICE:
						ovPolicyClientInstance.notifyRoles(policyRoleList);
						break;

					case NOTIFY_BY_POLICYNAME:
						// A null or empty name array ends the job in NOTIFY_ERROR with a fixed
						// message and no client call.
						if (null == policyNames || policyNames.length < 1) {
							notifyState = NOTIFY_ERROR;
							notifyError = "Error applying profiles to switch: empty policy list.";							
							return;
						}
						
						// Names are notified one at a time; an exception on one stops the rest and
						// goes to the error handling below.
						for (String policyName : policyNames) {
							ovPolicyClientInstance.notifyRoles(policyName);
						}						
						break;

					default:
						logger.warn("Not support {} case.", notifyType);
						break;
				}

				NGLogger.debug(logger,"NotifySwitch End ...");
				// Success is recorded only after every call in the chosen branch returned.
				notifyState = NOTIFY_SUCCESS; // finished
			} catch (Exception ite) {
				// Rethrowing the cause lets the catch below inspect the underlying exception. An
				// exception without a cause makes throw null raise a NullPointerException, which
				// the same catch receives.
				try {
					throw ite.getCause();
				} catch (Throwable e) {  
				   
			      // The message joins the cause's text with a fixed hint. For an
			      // SnmpSvcRemoteResExc it then appends each status message, each followed by its
			      // sub-status messages on new tab-indented lines.
			      String msg = "Error applying profiles to switch: " + e.getMessage();
			      msg +=" (possible causes: the number of policy lists on the switch reached the max limit of 13 or ";
			      msg +=" or the number of LDAP sever entries on the switch reached the max limit of 5):  ";
					  
		          if (e instanceof SnmpSvcRemoteResExc) {
			          SnmpSvcRemoteResExc sre = (SnmpSvcRemoteResExc) e;   
			          OpsStatus[] statuses = sre.getStatus();
			          
			          if (statuses != null) {
			            for (OpsStatus status :statuses) {
			              msg += status.getMsg();
			              OpsStatus[] subStatuses = status.getSubStatus();
			              if (subStatuses != null) {
                      for (OpsStatus subStatus :subStatuses) {
                        msg += "\n\t" + subStatus.getMsg();
                      }
			              }
			            }
			          } 
			        } 
					NGLogger.debug(logger,"NotifySwitch End Error ..." + msg);
					notifyState = NOTIFY_ERROR; // error
					notifyError = msg;
				}
			}
		}

	}

	    
	/**
	 * Collects the roles for the requested IP address, starts a NotifySwitch for them and returns
	 * at once with the shared notifyState and notifyError as they stand. The constructor has just
	 * set NOTIFY_PROGRESS, so that is normally the returned status unless the job already
	 * finished.
	 */
	@Override
	public PendingNotificationDeviceResponseObject notifySwitches(NotifySwitchRequestObject policyRequest) throws Exception {
					
		
		try {
		      
			OvPolicyClient ovPolicyClientInstance = ovPolicyClient;
						PendingNotificationDeviceResponseObject response = new PendingNotificationDeviceResponseObject(policyRequest.getUniqueRequestId());
			
						PolicyRoleList policyRoleList = new PolicyRoleList();

						//start fetching roles here
			
						Map<String,PolicyRole> policyRoleMap = ovPolicyClientInstance.getRoles(policyRequest.getIpAddress(), true);

                        // The map values become the role list handed to the job.
                        policyRoleList.addAll(policyRoleMap.values());
			    
						policyViewExceutors.submit(new NotifySwitch(policyRoleList));

            response.setSessionKey(OpsCtx.getSessKey());
            response.setStatus(notifyState);
            response.setOvResponseObject(notifyError);
            return response;
            
		} catch (Exception e) {
		  logger.error("Error notifySwitches ", e);
	      // The cause's message is appended to the key, e.g. "ERROR.NOTIFY: " followed by the
	      // client's text.
	      throw new Exception("ERROR.NOTIFY: " + e.getMessage());
      }
	}

	/**
	 * Starts a by-name notification job for the requested policy names and returns only the
	 * session key. An empty name list does not fail here; the job records NOTIFY_ERROR instead.
	 */
	@Override
	public NotifySwitchUsingPolicyResponseObject notifyUsingPolicySwitches(NotifySwitchUsingPolicyRequestObject policyRequest) throws Exception {

	    try {
	      
	      NotifySwitchUsingPolicyResponseObject response = new NotifySwitchUsingPolicyResponseObject();
	
	      List<String> policyNames = policyRequest.getPolicyNames();	      
	      policyViewExceutors.submit(
	          new NotifySwitch(policyNames.toArray(new String[0])));

	      response.setSessionKey(OpsCtx.getSessKey());
	      return response;
	      
	    } catch (Exception e) {
	      
	      throw new Exception("ERROR.NOTIFY");
	    }

	}

	@Override
	public PolicyExpertResponseObject getExpertPolicy(
			ExpertPolicyFetchRequestObject policyRequest) throws Exception {
		
		// Combines every rule from the client with the role list built by
		// getPendingNotificationRoles; any failure becomes one message key.
		try {

			PolicyRuleList policyRules = null;
			List<PolicyRuleObjectBean> policyList = null;
			List<PolicyRoleBean> policyRoleList = null;
			
			PolicyExpertResponseObject response = new PolicyExpertResponseObject(policyRequest.getUniqueRequestId());
						
			//get policy rules and policy roles
			policyRules = ovPolicyClient.getRules();
			
			//get all devices awaiting notification, or all roles if requested
			
			policyRoleList = getPendingNotificationRoles(policyRequest.isFetchAllroles());
											
			//Convert policy objects to respective Bean objects
			
			policyList = PolicyResponseConverter.createPolicyRuleList(policyRules);
			
			response.setSessionKey(OpsCtx.getSessKey());
      response.setPolicyRuleCollection(policyList);
      response.setPendingDeviceList(policyRoleList);
      response.setStatus(0);

            
			return response;
			
		} catch (Exception e) {
        logger.error("error while get policy",e);
        throw new Exception("ERROR.EXPERT.FETCH.POLICY");
      }
	}

	/**
	 * Builds role beans for the roles waiting for notification and adds port-split data for
	 * switches that pass the supported-device query. Only pending roles whose IP is the managedIp
	 * of a qualifying device are looked up in MongoDB for that data. The flag is passed through to
	 * the converter unchanged, and any failure is wrapped in one exception with a connectivity
	 * hint.
	 */
	private List<PolicyRoleBean> getPendingNotificationRoles(boolean fetchAll) throws Exception {
		
		PolicyRoleList rolesPendingNotification = null;
		
		try{
			rolesPendingNotification = ovPolicyClient.getRolesPendingNotification();
		
	    //keep only the switches whose version or model matches the supported ones
	    Iterator it = rolesPendingNotification.iterator();
	    Set<String> ipAddresses = new HashSet<String>();
	    Criteria criteria1 = Criteria.where("version").regex("^(8.3.1.*.R0[2-9]|8.3.[2-9].*)");
	    Criteria criteria2 = Criteria.where("others.SwitchSysObjId").regex("^(?!.1.3.6.1.4.1.6486.801.1.1.2.1.12.1.).*");
	    Criteria criteria3 = Criteria.where("version").regex("^(8.4.*)");
	    // The three patterns are combined with OR: a device qualifies when its version matches
	    // either version pattern or its SwitchSysObjId does not start with the excluded object-id
	    // prefix.
	    Criteria criteria = new Criteria().orOperator(criteria1, criteria2, criteria3);
	    
	    Query  supportedDevicesQuery = new Query(criteria);
	    // Only managedIp is loaded, since the list holds nothing else.
	    supportedDevicesQuery.fields().include("managedIp");
	    List<String> supportedDevices = mongoTemplate.find(supportedDevicesQuery, Device.class).parallelStream()
	                                              .map((device)-> device.getManagedIp())
	                                              .collect(Collectors.toList());
	                                              
	    while (it.hasNext()) {
	      PolicyRole policyRole = (PolicyRole)it.next();
	      // Linear lookup in the list of managed IPs; a pending role on an unlisted switch still
	      // appears in the result, just without port-split data.
	      if(supportedDevices.contains(policyRole.getIpAddress())){
	        ipAddresses.add(policyRole.getIpAddress());
	      }
	    }

	    // Port-split data is read only for the qualifying addresses and keyed by managedIp.
	    Query query = new Query(Criteria.where("managedIp").in(ipAddresses));
	    
	    Map<String,Object> portSplitCapableInfoMap = getPortSplitCapableInfoMap((device) -> device.getManagedIp(), query);
		    	    
	    //Now Convert to respective Bean object 
		  List<PolicyRoleBean> polRoleList = PolicyResponseConverter.createRoleList(rolesPendingNotification, fetchAll, portSplitCapableInfoMap, discoveryDataItemHandler);		
		  return polRoleList;
		
		}
		catch(Exception ex)
		{
			throw new Exception("Unable to obtain switches pending notification from database; check network connectivity and try again",ex);
		}
	}
	
	/**
	 * Deletes a rule, or validates and then writes it and links it to the switches named in the
	 * request. The response status is 0 when the write path reports success and 1 otherwise.
	 * Exceptions are rethrown as "ERROR.EXPERT.SET.RULES" followed by the cause's message.
	 */
	@Override
	public PolicyResponseObject applyExpertPolicy(
			ExpertPolicyRequestObject policyRequest) throws Exception {
				
		try {
			  
			boolean status = false;
			         
			PolicyResponseObject response = new PolicyResponseObject(policyRequest.getUniqueRequestId());
			PolicyRule policyRule = null;
			
		    if (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
		      //delete policy rule
		      OvPolicyClient ruleInstance = ovPolicyClient;
		      		      
		        NGLogger.debug(logger,"Delete Policy .. Retriving Policy ");		        
		        // The stored rule is fetched by name, so the delete acts on the stored copy rather
		        // than on the request bean.
		        policyRule = ruleInstance.getRule(policyRequest.getPolicyRule().getName());
		        NGLogger.debug(logger,"Delete Policy .."); 
		        
		        // Refuses reserved-prefix names and rules still listed in a policy list, unless
		        // the request asks to skip the in-use check.
		        status = deleteExpertPolicy(policyRule, ruleInstance,
						policyRequest.isSkipInUseCheck());				
		        
		        
		      }
		    else {
		    	//Add or Modify policy
		    	
		    	//create policy rule bean and validate it
		    	
			     PolicyRequestConverter polConvertor = new PolicyRequestConverter();
			      
			     // The request is validated against its target switches first; a failed validation
			     // returns status 1 with the validation details and writes nothing.
			     PolicyObjectValidateRequestObject validateObj = polConvertor.convertToValidateReqObject(policyRequest);
				      
			     PolicyValidationResponseObject validateResponse = validatePolicy(validateObj);
				      
				      if(validateResponse.getStatus() == 1){
				    	  status = false;
				    	  response.setPolicyValidationResponseObject(validateResponse);
				    	  response.setSessionKey(OpsCtx.getSessKey());
					    }
				      else{
				    	        	    	  
				    	  OvPolicyClient ruleInstance = ovPolicyClient;		      				    	  
						  policyRule = polConvertor.buildPolicyObject(policyRequest);
										      
						  List<String> ipAddrList = policyRequest.getDeviceIpAddresses(); 
	
						  //Get attached Roles		      
						  Map<String,PolicyRole> rolesMap = new HashMap<String,PolicyRole>();
						  
						      // Roles are read for the requested IP addresses. An LDAP
						      // ServerException is rethrown with only its message, and other
						      // errors propagate as they are.
						      try {
								rolesMap = ruleInstance.getRoles(ipAddrList, false);
							} catch (ServerException srvEx) {
								NGLogger.error(logger, "LDAP Error", srvEx);
								throw new Exception(srvEx.getMessage());
							} catch (Exception ex) {
								NGLogger.error(logger, "Role Error", ex); 
								throw ex;
							}
						  
									      
						  PolicyRoleList rolesForCurrentPolicy = new PolicyRoleList();
	
						  // IP addresses without a role in the map are skipped, so they are not
						  // linked to the rule.
						  for (int cnt =0; cnt < ipAddrList.size(); cnt++) {
						      String ipAddr = ipAddrList.get(cnt);
						      PolicyRole policyRole = rolesMap.get(ipAddr);
						      if (policyRole != null){
						    	  policyRole.setStatus(10);
						    	  rolesForCurrentPolicy.add(policyRole);
						      }
						  }
						  
						  
						  NGLogger.debug(logger,"Updating Policy"); 
						  
						  // Returns true only when the rule and any role updates were written.
						  status = setPolicyNotForAll(policyRule, rolesForCurrentPolicy, ruleInstance);
						  
						  
						  response.setSessionKey(OpsCtx.getSessKey());
				    }
		    	
		    }
		         
		      // Status 1 also covers the validation failure branch, where status stays false.
		      if(status){
		        response.setStatus(0);
		      }
		      else{
	        response.setStatus(1);
	      }
	      
       return response;
		  
		} catch (Exception e) {
			logger.error("Error applyExpertPolicy ", e);  
			
			String errorMessage = "FAILED";
			
			if(e!=null)
			{
				errorMessage = e.getMessage();
			}

			throw new Exception("ERROR.EXPERT.SET.RULES "+ errorMessage);
		}
		
	}
	
	/**
	 * Writes a rule and moves it onto exactly the given roles. A rule currently applied to all
	 * switches is first taken off that set and rewritten with status 10. An unchanged rule is not
	 * rewritten, and then only role differences are written: e.g. with rule P unchanged, stored
	 * role R1 holding P but not selected loses P, selected role R2 lacking P gains it, and both go
	 * out in one setRoles call.
	 */
	private boolean setPolicyNotForAll(PolicyRule policyRule,
                                        PolicyRoleList rolesForCurrentPolicy, 
                                        OvPolicyClient ruleInstance) 
                                        throws Exception {
                                        	
		
      String policyName = policyRule.getName();
      
      boolean status = true;
      
      // if policy is applied to all switches, remove it from the for-all set
      // and write the rule back with status 10
      try {
        // Taking the rule off the all-switches set writes it with status 15 through
        // setPolicyForAll, then writes it again with status 10 as a plain rule.
        if (ruleInstance.ruleIsForAll(policyName)){
          policyRule.setStatus(15);        	
          ruleInstance.setPolicyForAll(policyRule);
          policyRule.setStatus(10);
          ruleInstance.setRule(policyRule);        	
        }
      } catch(Exception e){
        status = false;
        throw e;
      }

      // check if rule exists
      boolean ruleExists = true;
      // Existence is probed with getRule; any exception counts as absent, and an absent rule is
      // treated as changed.
      try {
        ruleInstance.getRule(policyName);
      } catch (Exception ex){
        ruleExists = false;
      }
      
      boolean policyChanged = true;
      if (ruleExists) {
        // Check if policy in DB is the same as the current one
        PolicyRule policyRuleFromDb = null;
        try {
          policyRuleFromDb = ruleInstance.getRule(policyName);
          // contentsEquals compares the new rule with the stored one. A failure during this read
          // ends the method with status still true, before any role is touched.
          policyChanged = !policyRule.contentsEquals(policyRuleFromDb);
        } catch (Exception ex){
          return status;
        }
      }

      if (policyChanged) {
        try {
          // A failed write returns false before any role is changed.
          ruleInstance.setRule(policyRule);
        } catch(Exception e){
          status = false;
          return status;
        }
      }    
        
      // get all roles that have been configured on ldap
      PolicyRoleList rolesToWriteToLdap = new PolicyRoleList();
      
      PolicyRoleList ldapRoles = null;
      try {
        // Every stored role is read so roles outside the selection can also lose the policy.
        ldapRoles = ruleInstance.getRoles();
      } catch (Exception e){
        status = false;
        return status;
      }
      
      // First pass: when the rule changed, every role holding it loses it; when it did not, only
      // roles outside the selection lose it. Each affected role is queued with status 10.
      for (int i=0; i< ldapRoles.size(); i++) {
        PolicyRole ldapRole = (PolicyRole) ldapRoles.get(i);
                        	
        // Delete policy out of roles which had policy already
        // Or need to be removed as part of deselect operation
        if (ldapRole.hasPolicy(policyName)) {
          if (policyChanged) {
            ldapRole.removePolicy(policyName);
            ldapRole.setStatus(10);
            rolesToWriteToLdap.add(ldapRole);
          }
          else {
            if (!rolesForCurrentPolicy.containsPoName(ldapRole.getName())) {
              ldapRole.removePolicy(policyName);
              ldapRole.setStatus(10);
              rolesToWriteToLdap.add(ldapRole);
            }                                	
          }                            	
        }
      }

      // Put policy on all roles which are part of current event.
      for (int i=0; i< ldapRoles.size(); i++) {
        // Second pass: each stored role whose name matches a selected role gets the policy. For a
        // changed rule every match is queued; for an unchanged rule only matches that lack the
        // policy.
        PolicyRole ldapRole = (PolicyRole) ldapRoles.get(i);
                        	
        for (int j=0; j< rolesForCurrentPolicy.size(); j++) {
          PolicyRole roleForCurrentPolicy = (PolicyRole) rolesForCurrentPolicy.get(j);
          if (ldapRole.getName().equals(roleForCurrentPolicy.getName())) {
            if (policyChanged) {
              ldapRole.setPolicy(policyName);
              ldapRole.setStatus(10);
              rolesToWriteToLdap.add(ldapRole);
            }
            else {
              if (!ldapRole.hasPolicy(policyName)) {
                ldapRole.setPolicy(policyName);                                            	
                ldapRole.setStatus(10);
                rolesToWriteToLdap.add(ldapRole);
              }                                        
                                            
            }
          }
        }                    	
      }

      // Update all roles in one shot 
      if (rolesToWriteToLdap.size() > 0) {
        // All role changes go out in one setRoles call; a failure returns false after the rule
        // itself was already written.
        try {
          ruleInstance.setRoles(rolesToWriteToLdap);
        } catch(Exception e){
          status = false;
          return status;
        }
      }

      status = true;
      
      return status;
	}

	/**
	 * Deletes a rule. It first refuses reserved-prefix names and, unless skipped, any rule still
	 * listed in a UNP or application fingerprint policy list. A rule applied to all switches is
	 * written back with status 15 through setPolicyForAll. Otherwise it is removed from each role
	 * holding it, each role is marked recache-pending, and the rule is written with status 15.
	 */
	private boolean deleteExpertPolicy(PolicyRule policyRule,OvPolicyClient ruleInstance, boolean isSkipInUseCheck) throws Exception {
		
		
		boolean status = false;
		String policyName = policyRule.getName();
					    	        	       	 
	       // Cannot delete the OneTouch Policy.
	       if (policyName.startsWith("OneTouch")) {
	    	   // Names with the reserved prefix are refused before any check or write.
	    	   System.out.println("One Touch Rule Not Deleting "+ policyName);
	    	   throw new Exception("ERROR.CANNOT.DELETE.ONETOUCH.POLICY");
	       }
	       
	       // A rule listed by name in any UNP list, then in any application fingerprint list, is
	       // refused as in use; the first match throws.
	       if (!isSkipInUseCheck) {
	           NGLogger.debug(logger,"check unp policy list");
	           UnpPolicyListCollection coll = fetchPolicyListFromLdap();
	           List<PolicyListBean> polbeanColl = PolicyResponseConverter.createPolicyListBean(coll);
	           for (PolicyListBean listBean: polbeanColl) {
	             
	             List<CondensedPolicyBean> polBeanList = listBean.getPolicyRule();
	             for (CondensedPolicyBean polBean: polBeanList) {
	               NGLogger.debug(logger,"polBean:"+polBean.getName());
	               if (polBean.getName().equals(policyRule.getName())){
	                 NGLogger.error(logger,"Cannot delete policy which is part of policy list");
	                 throw new Exception("ERROR.CANNOT.DELETE.POLICY.INUSE");
	               }
	             }
	           } 
	           
	           AppFpPolicyListCollection appfpcoll = fetchAppPolicyListFromLdap();
	           NGLogger.debug(logger,"check appfp policy list");
	           List<PolicyListBean> appfppolbeanColl = PolicyResponseConverter.createPolicyListBean(appfpcoll);
	           for (PolicyListBean listBean: appfppolbeanColl) {
	             
	             List<CondensedPolicyBean> polBeanList = listBean.getPolicyRule();
	             for (CondensedPolicyBean polBean: polBeanList) {
	               NGLogger.debug(logger,"polBean:"+polBean.getName());
	               if (polBean.getName().equals(policyRule.getName())){
	                 NGLogger.error(logger,"Cannot delete policy which is part of policy list");
	                 throw new Exception("ERROR.CANNOT.DELETE.POLICY.INUSE");
	               }
	             }
	           }
	       }
	       	       
	       PolicyRoleList policyRoleList = null;
	       
	       boolean transformedPolicy = false;

           try {
            // Status 15 is set on the rule before either write path runs.
            policyRule.setStatus(15);           
          } catch (Exception e1) {
            throw new Exception(e1);
          }

          try {
            // ruleIsForAll decides the path. Both lookups run first, so a failure in either stops
            // the delete before anything is written.
            transformedPolicy = ruleInstance.ruleIsForAll(policyName);
            policyRoleList = ruleInstance.getRoles(policyName);            
          } catch (Exception ex) {
            throw new Exception(ex);    
          }
              
          if (!transformedPolicy) {
            // Each role is rewritten on its own; the first failure throws, leaving earlier roles
            // already updated and the rule itself not yet written.
            for (int j = 0 ; j < policyRoleList.size() ; ++j){
              PolicyRole policyRole = (PolicyRole) policyRoleList.get(j);
              policyRole.removePolicy(policyName);
                 
              try {
                policyRole.setStatus(10);
                policyRole.setRecacheStatus("recache-pending");
                ruleInstance.setRole(policyRole);
              } catch (Exception ex) {
            	  throw new Exception("Not able remove policy" + policyName + " from "+policyRole.getIpAddress() );
              }
            }
            try {
              ruleInstance.setRule(policyRule);
            } catch(Exception e){
              // A failing rule write returns false after the roles were already updated.
              return status;
            }
          }      
          else {
            //Policy is applied to all switches.
              try {
                ruleInstance.setPolicyForAll(policyRule);
              }catch (Exception ex2) {
            	  throw new Exception("CANNOT DELETE POLICY " + policyRule.getName());  
              }
              
          }
	        // Reached only when the chosen write path completed.
	        status = true;
	    
    	return status;
		
	}

	/**
	 * Returns the pending-notification roles without the fetch-all flag; any failure becomes a
	 * message key.
	 */
	@Override
	public PendingNotificationDeviceResponseObject getPendingNotificationRoles(
			PendingNotificationDeviceRequestObject policyRequest)
			throws Exception {
		
		try {
		      
			NGLogger.debug(logger,"getPendingNotificationRoles() called ...");       
			
						PendingNotificationDeviceResponseObject response = new PendingNotificationDeviceResponseObject(policyRequest.getUniqueRequestId());
						
			List<PolicyRoleBean> policyRoleList = getPendingNotificationRoles(false);
			
            response.setSessionKey(OpsCtx.getSessKey());
	        response.setPendingDeviceList(policyRoleList);
	        response.setStatus(0);

            return response;

		} catch (Exception e) {
			NGLogger.error(logger,"getPendingNotificationRoles Error", e);
			    throw new Exception("ERROR.FETCH.PENDINGNOTIFICATIONLIST");
		}
	}

		
	/**
	 * Returns the non-default rules whose names are not found in memberRuleList; rules are looked
	 * up by name, so a rule counts as a member when the list holds any entry under that name.
	 */
	private ArrayList<IPolicyObject> getNonMemberList(
			PolicyRuleList memberRuleList) throws Exception {
		
		ArrayList<IPolicyObject> nonMemberList = new ArrayList<IPolicyObject>();

    Iterator it = ovPolicyClient.getRulesNoDefaultList()
                          .iterator();
		
		while (it.hasNext()) {
			PolicyRule rule = (PolicyRule) it.next();
			IPolicyObject polObj = (IPolicyObject) memberRuleList.get(rule.getName());
			if (polObj == null) {
				nonMemberList.add(rule);
			}
		}
		
		return nonMemberList;
	}

	
	
	/**
	 * Sets precedence for each rule named in the request's name-to-precedence map and writes the
	 * rule back. A value of -1 means one above the current highest data precedence, e.g. a highest
	 * of 120 gives 121. Map order decides the write order.
	 */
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
				// The value is parsed from its text, so a non-numeric value fails that entry.
				int precedence = Integer.parseInt(entry.getValue().toString());
				if (precedence == -1) {
					int prec = ovPolicyClient.getHighestPrecedenceData() + 1;
					poRule.setPrecedence(new Integer(prec));
				} else
					poRule.setPrecedence(new Integer(precedence));

				NGLogger.debug(logger, "Precendence :" + poRule.getPrecedence());
				ovPolicyClient.setRule(poRule);
			} catch (Exception e) {
				// The first failing entry throws, leaving earlier rules already rewritten and
				// later ones untouched.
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

	/**
	 * Returns the rules from the client's no-default list as beans. The failure key is joined to
	 * the cause's message without a separator.
	 */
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

	/**
	 * Lists the switches allowed to take QoS configuration. Discovery items are filtered through
	 * the QosConfigurable flags, and port-split data is added for devices whose version or object
	 * id passes the supported-device patterns. Any failure is rethrown with only its message.
	 */
	@Override
	public RolesFetchResponseObject getAllRolesForPolicy(RolesAllFetchRequestObject policyRequest) throws Exception {
		try {
			RolesFetchResponseObject response = new RolesFetchResponseObject(policyRequest.getUniqueRequestId());

			DiscoveryOperations discoveryOps = ServiceFactory.instance().getDiscoveryOperations();
			
			// The deviceId-to-flag map from MongoDB drives the discovery filter.
			Map<String, Boolean> qosConfigurableMap = getQosConfigurableMap();			
			PolicyViewDiscoveryFilter policyViewDiscoveryFilter = new PolicyViewDiscoveryFilter(qosConfigurableMap);
			DiscoveryIterator allQosConfigurableDevices = discoveryOps.getCachedDiscoveryItems(policyViewDiscoveryFilter);

			// The keys of the discovery item map are matched against the Device ipAddress field.
			Set<String> deviceIds = allQosConfigurableDevices.getDiscoveryListItemMap().keySet();
			Criteria criteria1 = Criteria.where("ipAddress").in(deviceIds);
			Criteria criteria2 = Criteria.where("version").regex("^(8.3.1.*.R0[2-9]|8.3.[2-9].*)");
			Criteria criteria3 = Criteria.where("others.SwitchSysObjId").regex("^(?!.1.3.6.1.4.1.6486.801.1.1.2.1.12.1.).*");
			Criteria criteria4 = Criteria.where("version").regex("^(8.4.*)");
			// A device must be in the discovered set and also pass at least one of the version or
			// object-id patterns.
			Criteria criteria = new Criteria().orOperator(criteria2, criteria3, criteria4);
			criteria = new Criteria().andOperator(criteria1, criteria);
			Query query = new Query(criteria);
			// This port-split map is keyed by the device instance id as text rather than by
			// managed IP.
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

	/**
	 * Adds the fields it needs to the given query, loads matching devices and maps the chosen key
	 * to each device's portSplitCapableInfo value. Devices without an others map or without that
	 * entry are dropped. Only one device per managedIp is kept, and Collectors.toMap would throw
	 * on two devices with the same key.
	 */
	private Map<String, Object> getPortSplitCapableInfoMap(Function<Device, String> keyMapper, Query query) {
		query.fields().include("_id").include("ipAddress").include("managedIp").include("others.portSplitCapableInfo");

		Map<String, Object> portSplitCapableInfoMap = mongoTemplate.find(query, Device.class).parallelStream()
				.filter(distinctByKey(device -> device.getManagedIp()))
				.filter(device -> device.getOthers() != null && device.getOthers().containsKey("portSplitCapableInfo"))
				.collect(Collectors.toMap(keyMapper, device -> device.getOthers().get("portSplitCapableInfo")));

		return portSplitCapableInfoMap;
	}

	/**
	 * Returns a stateful filter that lets the first element for each key through. Its concurrent
	 * map lets it serve a parallel stream, where which duplicate comes first depends on thread
	 * timing.
	 */
	private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
		Map<Object, Boolean> seen = new ConcurrentHashMap<>();
		return result -> seen.putIfAbsent(keyExtractor.apply(result), Boolean.TRUE) == null;
	}

	// Reads the QosConfigurable collection into a deviceId -> configurable flag map
	private Map<String, Boolean> getQosConfigurableMap() {
		// Documents lacking either field are skipped. The flag is read with Boolean.valueOf on its
		// text, e.g. {deviceId: 42, value: "true"} maps "42" to true, while a value of "yes" maps
		// to false.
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

	/**
	 * Returns the role stored for one IP address as a bean with its port-split data, or a null
	 * device list when no role exists; errors are rethrown with only their message.
	 */
	@Override
	public RolesPolicyFetchResponseObject getRolesForPolicy(RolesFetchRequestObject policyRequest) throws Exception {
		try {
			RolesPolicyFetchResponseObject response = new RolesPolicyFetchResponseObject(
					policyRequest.getUniqueRequestId());
			PolicyRole roles = null;
			OvPolicyClient instance = ovPolicyClient;
			roles = instance.getRole(policyRequest.getIpAddress());
			if (roles != null) {

				// Port-split data is looked up for this single address only.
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

	/**
	 * Fetches the UNP policy lists through PML and returns them as beans; any failure becomes a
	 * message key.
	 */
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

	/**
	 * Runs a PML update on the UNP policy list file under a descriptor keyed by a random number.
	 * It returns the first component whose value is a UnpPolicyListCollection, or null if none is,
	 * and disposes the descriptor before either return.
	 */
	private UnpPolicyListCollection fetchPolicyListFromLdap() throws Exception {

		String pmlFile = "policyview/unpPolicyList";
		ComponentContainer compCtr = null;
		String randKey = String.valueOf(randomGenerator.nextInt(1000));
		// descriptor keyed by a random number for this one-off fetch
		TargetDescriptor desc = new DefaultTargetDescriptor(randKey, randKey, null);
		
		// The update result is scanned rather than indexed, since the container may hold other
		// component types.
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
	
	/**
	 * Applies a UNP policy list collection through PML under a descriptor whose names are the
	 * variable map's text, then disposes it. Each list object's state, set by the caller, tells
	 * the apply what to do with it.
	 */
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

	/**
	 * Creates, edits or deletes UNP policy lists in LDAP through PML. Create rejects the whole
	 * batch if any name already exists. Edit and delete consult the usage data, and names whose
	 * in-use check throws are gathered into one "IN.USE" error raised after the write. Every
	 * failure is rethrown with the "ERROR.POLICYLIST.APPLY" prefix.
	 */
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
				// Existing names are gathered for the duplicate check; if the fetch throws, the
				// check runs against an empty list and no duplicate is found.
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
				// A null collection from the converter means the request held no lists.
				if (unpListColl == null) {
					throw new Exception("POLICYLIST.NOT.GIVEN");
				}
				// Every new list is marked with state 2 in the same pass that checks for
				// duplicates.
				Iterator unpListCollectionIter = (Iterator) unpListColl.iterator();
				while (unpListCollectionIter.hasNext()) {
					UnpPolicyListObject unpListObj = (UnpPolicyListObject) unpListCollectionIter.next();
					if(existingPolicyList.contains(unpListObj.getPolicyListName())) {
						throw new Exception("POLICY_LIST.EXISTS " + unpListObj.getPolicyListName());
					}
					unpListObj.setState((short) 2);
				}
				// Applied only after every name passed the check, so one duplicate rejects the
				// whole batch.
				applyPolicyListToLdap(unpListColl);
				break;
			}
			case REQUEST_EDIT: {
				System.out.println("Edit policyList .. ");
				UnpPolicyListCollection unpListColl = polReqConv.createUnpPolicyCollectionList(policyRequest);
				Iterator unpListCollectionIter = (Iterator) unpListColl.iterator();

				// Usage data is reloaded and set to the UNP type before any in-use check.
				policyListProps.reload();
				policyListProps.setPolicyType(PolicyListProperties.TYPE_POLICY_LIST_UNP);

				while (unpListCollectionIter.hasNext()) {
					UnpPolicyListObject unpListObj = (UnpPolicyListObject) unpListCollectionIter.next();
					boolean inUse = true;

					try {
						// The skip flag bypasses the check; otherwise inUseForEdit decides. A
						// throwing check leaves inUse true and records the name for the final
						// error.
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
					// Only lists known not to be in use get state 8; the whole converted
					// collection is still applied, including lists left in use.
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

				// Only stored lists whose names were requested and that are not in use are marked
				// deleted in this new collection.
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
								// A throwing check leaves inUse true, so that list is kept and its
								// name is recorded.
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
					// Applied even when nothing was marked, in which case the collection is empty.
					applyPolicyListToLdap(delPolListCollection);
				}
				break;
			}
			default:
				break;
			}
			// In-use check failures are raised only after the write, e.g. failures on A and B give
			// "IN.USE A,B", which the catch turns into "ERROR.POLICYLIST.APPLY IN.USE A,B".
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

		// Reads MAC, network and multicast groups, services and service groups from the client and
		// returns them in one response; a failing read propagates unchanged.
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
		// Multicast groups come back as a network group list and use the same converter as network
		// groups.
		response.setPolicyMultiCastNetworkGroups(PolicyResponseConverter.createPolicyNetworkGroupBean(policyMulticastGroupCollection));
		response.setPolicyServices(PolicyResponseConverter.createPolicyServiceBean(policyServiceCollection));
		response.setPolicyServiceGroups(PolicyResponseConverter.createPolicyServiceGroupBean(policyServiceGroupCollection));
		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}

	@Override
	public PolicyMacGroupResponseObject getL2MacGroups(L2MacGroupsFetchRequestObject policyRequest) throws Exception {

		// Reads every MAC group from the client and returns them as beans.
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

		// Reads every VLAN group from the client and returns them as beans.
		PolicyVlanGroupResponseObject response = new PolicyVlanGroupResponseObject(policyRequest.getUniqueRequestId());
		// Vlan Groups
		PolicyVlanGroupList policyVlanGroupCollection = ovPolicyClient.getVlanGroups();
		response.setPolicyVlanGroups(PolicyResponseConverter.createPolicyVlanGroupBean(policyVlanGroupCollection));
		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);

		return response;
	}

	//----------------- Retrieve Operations Start -----------------------------------

	@Override
	public PolicyNetworkGroupResponseObject getNetworkGroups(NetworkGroupsFetchRequestObject policyRequest) throws Exception {

		// Reads every IP network group from the client and returns them as beans.
		PolicyNetworkGroupResponseObject response = new PolicyNetworkGroupResponseObject(policyRequest.getUniqueRequestId());

		PolicyNetworkGroupList policyNwGroupCollection = ovPolicyClient.getNetworkGroups() ;        

		response.setPolicyNetworkGroups(PolicyResponseConverter.createPolicyNetworkGroupBean(policyNwGroupCollection));

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}


	@Override
	public PolicyNetworkGroupResponseObject getMultiCastNetworkGroups(PolicyMulticastNetworkGroupsFetchRequestObject policyRequest) throws Exception {

		// Reads the multicast groups, which the client returns as a network group list, and
		// returns them as network group beans.
		PolicyNetworkGroupResponseObject response= new PolicyNetworkGroupResponseObject(policyRequest.getUniqueRequestId());

		PolicyNetworkGroupList policyNwGroupCollection = ovPolicyClient.getMulticastGroups() ;        

		response.setPolicyNetworkGroups(PolicyResponseConverter.createPolicyNetworkGroupBean(policyNwGroupCollection));

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}


	//----------------- Retrieve Operations End -----------------------------------

	//------------------ Configuration Operations Start ---------------------------


	@Override
	public PolicyMacGroupResponseObject applyL2MacGroups(L2MacGroupsApplyRequestObject policyRequest) throws Exception {

		// Creates, edits or deletes MAC groups. Delete of an unknown name and create of an
		// existing name are recorded as errors, and create skips the duplicate. A group is written
		// unless it is in use in the policy client or in MongoDB, with edits written regardless.
		// All recorded names are thrown together at the end, after the writes that did go through.
		String errorString = "IN.USE";
		boolean er = false;
		PolicyMacGroupResponseObject response = new PolicyMacGroupResponseObject(policyRequest.getUniqueRequestId());

		List<PolicyMacGroupBean> policMacList = policyRequest.getPolicyMacGroups();

		// rules are fetched first; the result itself is not used
		try {
			ovPolicyClient.getRules(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Look for the name in the list
		Vector macGrpNames = ovPolicyClient.getMacGroupNames();
		// Names are printed for tracing; the same vector drives the presence and duplicate checks
		// below.
		for(int i=0;i<macGrpNames.size();i++){
			System.out.println(macGrpNames.get(i).toString());
		}

		for (int i=0 ; i<policMacList.size() ; i++) {
			int status=10;

			PolicyMacGroup polMacGroup = PolicyRequestConverter.convertMacGroupsPolicyObject(policMacList.get(i));

			// For delete and create operation check for proper name
			if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE){
				// A delete of an unknown name is recorded, but the loop still continues to the
				// in-use check and may write that group with status 15.
				status = 15;
				if(!macGrpNames.contains(polMacGroup.getName())){
					// Check if this is the first usage for an exception message that includes the group name
					if(!er){ errorString = "ITEM.NOT.PRESENT "+polMacGroup.getName(); er = true;}
					else errorString += ", " + polMacGroup.getName();
				}
			}
			else if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_CREATE){
				System.out.println(macGrpNames.toArray().toString());
				// The error text is built as the first key plus name, then ", " and each further
				// name, e.g. "ITEM.WITH.SAME.NAME.EXISTS A, B".
				if(macGrpNames.contains(polMacGroup.getName())){
					// Check if this is the first usage for an exception message that includes the group name
					if(!er){ errorString = "ITEM.WITH.SAME.NAME.EXISTS "+polMacGroup.getName(); er = true;}
					else errorString += ", " + polMacGroup.getName();
					continue;
				}
			}

			// Parsed as (not in use in the client and not in use in MongoDB) or edit, so an edit
			// skips both in-use checks.
			if( (!ovPolicyClient.macGroupInUse(polMacGroup)) && (!groupMongoCheckInUseUtil.mongoMacGroupInUse(polMacGroup))
					|| (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT)){

				NGLogger.debug(logger, "Applying setting in LDAP  "+polMacGroup.getName());
				try {
					polMacGroup.setStatus(status);
					// A failing write is only printed, and the group is not reported as an error.
					ovPolicyClient.setMacGroup(polMacGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				NGLogger.debug(logger, "IN.USE Exception thrown");
				// Check if this is the first usage for an exception message that includes the group name
				if(!er){ errorString = "IN.USE "+polMacGroup.getName(); er = true;}
				else errorString += ", " + polMacGroup.getName();
			}
		}
		
		// Throw one exception naming all groups that failed in this request
		if(er) throw new Exception(errorString);

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}

	@Override
	public PolicyVlanGroupResponseObject applyVlanGroups(VlanGroupsApplyRequestObject policyRequest) throws Exception {

		// Creates, edits or deletes VLAN groups. A group counts as in use when the client reports
		// it, except for edits. In-use names are thrown together after the other groups were
		// written.
		String errorString = "IN.USE";
		boolean er = false;
		PolicyVlanGroupResponseObject response = new PolicyVlanGroupResponseObject(policyRequest.getUniqueRequestId());

		List<PolicyVlanGroupBean> policyVlanGroupsList = policyRequest.getPolicyVlanGroups();

		// rules are fetched first; the result itself is not used
		try {
			// Unlike the MAC and network writers, a failed rule fetch here aborts with its own
			// message key.
			ovPolicyClient.getRules(false);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("ERROR.VLANGROUPS.FAILED.FETCH");       
		}

		for (int i=0 ; i<policyVlanGroupsList.size() ; i++) {
			int status=10;

			PolicyVlanGroup polVanGroup = PolicyRequestConverter.convertVlanGroupsPolicyObject(policyVlanGroupsList.get(i));

			// Delete uses status 15, create and edit 10.
			if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE){
				status = 15;
			}

			// Only the policy client's in-use test is consulted for VLAN groups.
			if (ovPolicyClient.vlanGroupInUse(polVanGroup) && 
					(policyRequest.getRequest() != AbstractRequestObject.RequestType.REQUEST_EDIT)) {

				NGLogger.debug(logger, "IN.USE Exception thrown");
				// Check if this is the first usage for an exception message that includes the group name
				if(!er){ errorString = "IN.USE "+polVanGroup.getName(); er = true;}
				else errorString += ", " + polVanGroup.getName();
			}
			else{
				polVanGroup.setStatus(status);
				ovPolicyClient.setVlanGroup(polVanGroup);
			}
		}

		if(er) throw new Exception(errorString);

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}

	@Override
	public PolicyNetworkGroupResponseObject applyNetworkGroups(NetworkGroupsApplyRequestObject policyRequest) throws Exception {
		// Creates, edits or deletes IP network groups. A group is written unless it is in use in
		// the client or in MongoDB, with edits written regardless. A failed write sets status 1,
		// and in-use names are thrown together at the end, replacing that status with an
		// exception.
		String errorString = "IN.USE";
		boolean er = false;
		PolicyNetworkGroupResponseObject response = new PolicyNetworkGroupResponseObject(policyRequest.getUniqueRequestId());
		List<PolicyNetworkGroupBean> policyNetworkGroups = policyRequest.getPolicyNetworkGroups();

		PolicyNetworkGroup polNwGroup = null;
		// Starts at 0 and turns to 1 on any failed write; it is not reset afterwards.
		response.setStatus(0);

		// rules are fetched first; the result itself is not used
		try {
			ovPolicyClient.getRules(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (policyNetworkGroups != null) { 
			for (int i=0 ; i<policyNetworkGroups.size() ; i++) {

				polNwGroup = PolicyRequestConverter.convertIpNetwrokGroupsPolicyObject(policyNetworkGroups.get(i));
				// Create and edit use status 10; delete switches it to 15 just below.
				polNwGroup.setStatus(10);

				//Delete network groups
				if (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
					polNwGroup.setStatus(15);
				}

				// Parsed as (not in use in the client and not in use in MongoDB) or edit.
				if( (!ovPolicyClient.ipGroupInUse(polNwGroup)) && (!groupMongoCheckInUseUtil.mongoIpGroupInUse(polNwGroup))
						|| (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT)){
					OpsStatus result = ovPolicyClient.setNetworkGroup(polNwGroup);
					// The failure message is printed and the loop goes on with the next group.
					if(!result.success()){
						System.out.println(result.getMsg());
						response.setStatus(1);
					}
				}
				else{
					NGLogger.debug(logger, "IN.USE Exception thrown");
					// Check if this is the first usage for an exception message that includes the group name
					if(!er){ errorString = "IN.USE "+polNwGroup.getName(); er = true;}
					else errorString += ", " + polNwGroup.getName();
				}
			}
		}

		// Verify if there are some groups that are used and throw an exception
		if(er) throw new Exception(errorString);

		response.setSessionKey(OpsCtx.getSessKey());
        return response;
	}
	
	/**
	 * Reports whether one named group or service is in use and which rules use it. The group type
	 * text selects the client calls. An unknown type or any exception sets isSuccess false with a
	 * message instead of throwing.
	 */
	@Override
	public PolicyGroupsCheckResponseObject validatePolicyGroup(PolicyGroupsCheckRequestObject request) throws Exception {
		PolicyGroupsCheckResponseObject response=new PolicyGroupsCheckResponseObject(request.getUniqueRequestId());
		PolicyRuleList policyRuleList=null;
		boolean isUse=Boolean.FALSE;

		response.setIsSuccess(Boolean.TRUE);

		try {
			// String switch; a null group type throws NullPointerException, which the catch turns
			// into a failure response.
			switch (request.getGroupType()) {
			case "MAC Group":
				isUse=ovPolicyClient.macGroupInUse(new PolicyMacGroup(request.getGroupName()));
				policyRuleList=ovPolicyClient.getRulesUsingMacGroup(request.getGroupName());
				break;
			case "VLAN Group":
				isUse=ovPolicyClient.vlanGroupInUse(new PolicyVlanGroup(request.getGroupName()));
				policyRuleList=ovPolicyClient.getRulesUsingVlanGroup(request.getGroupName());
				break;
			case "Network Group":
				isUse=ovPolicyClient.ipGroupInUse(new PolicyNetworkGroup(request.getGroupName()));
				policyRuleList=ovPolicyClient.getRulesUsingNwGroup(request.getGroupName(),PolicyNetworkGroup.class.getSimpleName());
				break;
			case "Multicast Group":
				isUse=ovPolicyClient.ipGroupInUse(new MulticastGroup(request.getGroupName()));
				policyRuleList=ovPolicyClient.getRulesUsingNwGroup(request.getGroupName(),MulticastGroup.class.getSimpleName());
				break;
			case "Service Group":
				isUse=ovPolicyClient.serviceGroupInUse(new PolicyServiceGroup(request.getGroupName()));
				policyRuleList=ovPolicyClient.getRulesUsingServiceGroup(request.getGroupName());
				break;
			case "Service":
				isUse=ovPolicyClient.serviceInUse(new PolicyService(request.getGroupName()));
				policyRuleList=ovPolicyClient.getRulesUsingService(request.getGroupName());
				break;
			// An unknown type leaves the rule list null, so the name list below comes back empty.
			default:
				response.setIsSuccess(Boolean.FALSE);
				response.setMessage(request.getGroupType()+" is not exists");
				break;
			}
			
			response.setPolicyNames(getNamesByPolicyRuleList(policyRuleList));
			response.setIsUse(isUse);
			response.setGroupName(request.getGroupName());
			// In use is reported through the message field rather than by failing the call.
			if(isUse) {
				NGLogger.debug(logger, "IN.USE Exception thrown");
				response.setMessage("IN.USE "+request.getGroupName());
			}
			response.setSessionKey(OpsCtx.getSessKey());
		} catch (Exception e) {
			response.setIsSuccess(Boolean.FALSE);
			response.setMessage(e.getMessage());
		}
		return response;
	}

	/**
	 * Extracts rule names in list order; a null list gives an empty list.
	 */
	private List<String> getNamesByPolicyRuleList(PolicyRuleList policyRuleList) {
		List<String> policyNames=new ArrayList<>();
		if(policyRuleList!=null) {
			for (int i=0; i<policyRuleList.size(); i++) {
				PolicyRule policyRule=(PolicyRule)policyRuleList.get(i);
				policyNames.add(policyRule.getName());
			}
		}
		return policyNames;
	}

	@Override
	public PolicyNetworkGroupResponseObject applyMultiCastNetworkGroups(PolicyMulticastNetworkGroupsApplyRequestObject policyRequest) throws Exception {
		// Creates, edits or deletes multicast groups. Delete sets status 15, edit 10, and create
		// keeps the status the converter set. A group found in use by the client or MongoDB is
		// skipped and recorded, except on edit. Recorded names are thrown together at the end.
		String errorString = "IN.USE";
		boolean er = false;
		PolicyNetworkGroupResponseObject response = new PolicyNetworkGroupResponseObject(policyRequest.getUniqueRequestId());
		List<PolicyNetworkGroupBean> policyNetworkGroups = policyRequest.getPolicyNetworkGroups();
		MulticastGroup polNwGroup = null;
		
		// rules are fetched first; the result itself is not used
		try {
			ovPolicyClient.getRules(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		NGLogger.debug(logger, "List Size :"+policyNetworkGroups.size());

		for (int i=0 ; i<policyNetworkGroups.size() ; i++) {

			polNwGroup = PolicyRequestConverter.convertIpMcastNetwrokGroupsPolicyObject(policyNetworkGroups.get(i));
			NGLogger.debug(logger, "Multicast NetworkGroups:"+polNwGroup.getName());
	

			//Delete network groups
			if (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
				NGLogger.debug(logger, "Multicast NetworkGroups Delete:"+polNwGroup.getName());
				polNwGroup.setStatus(15);
			}else if (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT) {
				
				polNwGroup.setStatus(10);
				System.out.println("Edit mode");
			}

			// If the in-use check itself throws, the failure is logged and the group is written
			// anyway.
			try {
				if( (ovPolicyClient.ipGroupInUse(polNwGroup) || groupMongoCheckInUseUtil.mongoIpGroupInUse(polNwGroup)) && 
						 (policyRequest.getRequest() != AbstractRequestObject.RequestType.REQUEST_EDIT))
					{
						NGLogger.debug(logger, "IN.USE Exception");	
						// Check if this is the first usage for an exception message that includes the group name
						if(!er){ errorString = "IN.USE "+polNwGroup.getName(); er = true;}
						else errorString += ", " + polNwGroup.getName();
						// Skips the write for an in-use group and moves on to the next one.
						continue;
					}
			} catch (Exception e) {
				NGLogger.debug(logger, "Error in Use check :"+polNwGroup.getName());
			}
			ovPolicyClient.setNetworkGroup(polNwGroup);
			NGLogger.debug(logger, "Multicast NetworkGroups Delete Done:"+polNwGroup.getName());			
		}

		// Verify if there are some groups that are used and throw an exception
		if(er) throw new Exception(errorString);

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}


	@Override
	public PolicyServiceResponseObject getServices(
			ServiceFetchRequestObject policyRequest)
					throws Exception {

		// Reads every service from the client and returns them as beans.
		PolicyServiceResponseObject response = new PolicyServiceResponseObject(policyRequest.getUniqueRequestId());

		PolicyServiceList policyServiceGroupCollection = ovPolicyClient.getServices() ;        

		response.setPolicyServiceCollection(PolicyResponseConverter.createPolicyServiceBean(policyServiceGroupCollection));

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}

	@Override
	public PolicyServiceResponseObject applyServices(
			ServiceApplyRequestObject policyRequest) throws Exception {

		// Creates, edits or deletes services. A create whose name matches an existing service
		// throws the duplicate key at once, leaving earlier services written. Other services are
		// written unless in use in the client or MongoDB, with edits written regardless. A failed
		// write sets status 1, and in-use names are thrown together at the end.
		String errorString = "IN.USE";
		boolean er = false;
		int status=0;

		NGLogger.debug(logger, "Setting service  applyServices()");

		PolicyServiceResponseObject response = new PolicyServiceResponseObject(policyRequest.getUniqueRequestId());
		// Existing names are captured once before any write, so the duplicate check compares
		// against the services present when the call began.
		List<PolicyServiceBean> listServiceBeans = PolicyResponseConverter.createPolicyServiceBean(ovPolicyClient.getServices());

		// rules are fetched first; the result itself is not used
		try {
			ovPolicyClient.getRules(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<PolicyServiceBean> polServiceList = policyRequest.getPolicyService();


		if (polServiceList != null) {
			ovPolicyClient.getServices();
			for (int i=0 ; i<polServiceList.size() ; i++) {
				PolicyService polService = PolicyRequestConverter.convertPolicyServiceObject(polServiceList.get(i));
				NGLogger.debug(logger, "Setting service "+polService.getName()+polService.getSrcSvcPort()+" "+polService.getDstSvcPort());

				if (polService == null)
				{
					throw new Exception("Error in setting values");
				}

				if (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
					polService.setStatus(15);
				}
				else if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_CREATE){
					// Compares the request bean's name, not the converted object's, with each
					// existing service name.
					for (PolicyServiceBean servicetBean : listServiceBeans) {
						if(policyRequest.getPolicyService().get(i).getName().equals(servicetBean.getName())) {
							errorString = "configuration.group.services.create.failure.duplicate";
							throw new Exception(errorString);
						}
					}
					polService.setStatus(10);
				}
				else{
					polService.setStatus(10);
				}
				// Parsed as (not in use in the client and not in use in MongoDB) or edit.
				if((!ovPolicyClient.serviceInUse(polService))&&(!groupMongoCheckInUseUtil.mongoServiceInUse(polService)) || 
						(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT)){
					OpsStatus result = ovPolicyClient.setService(polService);
					if(!result.success()){
						// Status turns 1 on any failed write and stays 1 for the rest of the loop.
						status=1;
					}
				}
				else{
					NGLogger.debug(logger, "IN.USE Exception");
					// Check if this is the first usage for an exception message that
					// includes the group name
					if(!er){ errorString = "IN.USE "+polService.getName(); er = true;}
					else errorString += ", " + polService.getName();
				}
			} 
			// Verify if there are some groups that are used and throw an exception
			if(er) throw new Exception(errorString);
		}

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(status);
		return response;
	}

	@Override
	public PolicyServiceGroupResponseObject getServiceGroups(ServiceGroupsFetchRequestObject policyRequest) throws Exception {

		PolicyServiceGroupResponseObject response = new PolicyServiceGroupResponseObject(policyRequest.getUniqueRequestId());

		PolicyServiceGroupList policyServiceGroupCollection = ovPolicyClient.getServiceGroups() ;        

		response.setPolicyServiceCollection(PolicyResponseConverter.createPolicyServiceGroupBean(policyServiceGroupCollection));

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}

    @Override
    public PolicyServiceGroupResponseObject applyServiceGroups(ServiceGroupsApplyRequestObject policyRequest) throws Exception {
        // Creates, edits or deletes service groups. A group in use in the client or MongoDB is
        // skipped and recorded unless the request is an edit. In-use names are appended to the
        // initial key, e.g. two in-use groups G1 and G2 give "IN.USE G1, G2", thrown after the
        // other groups were written.
        String errorString = "IN.USE";
        boolean er = false;
        OpsStatus result = null;
        int status   = 0;
        NGLogger.debug( logger, "applyServiceGroups()" );
        PolicyServiceGroupResponseObject response = new PolicyServiceGroupResponseObject(policyRequest.getUniqueRequestId());
        List<PolicyServiceGroupBean> polServiceGrpList = policyRequest.getPolicyServiceGroupList();
        if(polServiceGrpList != null)
            NGLogger.debug( logger, polServiceGrpList.toArray().toString() );

        if(polServiceGrpList!= null)
        {
            for(int i=0; i<polServiceGrpList.size(); i++)
            {
                PolicyServiceGroup pvSvcGroup = PolicyRequestConverter.convertPolicyServiceGroupObject(polServiceGrpList.get(i));
                NGLogger.debug( logger, "ServiceGroup:" + pvSvcGroup.toString() );
                // Edits bypass both in-use checks.
                if((ovPolicyClient.serviceGroupInUse(pvSvcGroup) || groupMongoCheckInUseUtil.mongoServiceGroupInUse(pvSvcGroup))&& policyRequest.getRequest() != AbstractRequestObject.RequestType.REQUEST_EDIT ){
                    NGLogger.debug( logger, "IN.USE Exception");
                    if(er == false){
                        errorString = errorString + " " + pvSvcGroup.getName();
                        er = true;
                    }
                    else{
                        errorString = errorString + ", " + pvSvcGroup.getName();
                    }

                }
                else{

                    // Delete uses 15, create and edit 10; any other request type keeps the
                    // converter's status.
                    if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE)
                        pvSvcGroup.setStatus(15);
                    else if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_CREATE)
                        pvSvcGroup.setStatus( 10 );
                    else if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT) {
                        ovPolicyClient.getServiceGroups();
                        pvSvcGroup.setStatus( 10 );

                    }
                    NGLogger.debug( logger, "pvSvcGroup:" + pvSvcGroup.toString() + " :ServiceList: " + pvSvcGroup.getServiceList() );
                    result = ovPolicyClient.setServiceGroup(pvSvcGroup);
                    NGLogger.debug( logger, "result:" + result.getMsg() + " " + result.success());
                    // Status turns 1 on any failed write and stays 1.
                    if(!result.success())
                        status = 1;
                }
            }
            if(er)
                throw new Exception(errorString);
        }

        response.setSessionKey(OpsCtx.getSessKey());
        response.setStatus(status);
        return response;
    }



    @Override
    public PolicyServicePortsResponseObject getTcpServicePorts(TcpServicePortsFetchRequestObject policyRequest) throws Exception {
        // Reads the TCP service ports from the client and returns them as beans.
        PolicyServicePortsResponseObject response = new PolicyServicePortsResponseObject( policyRequest.getUniqueRequestId() );
        PolicyServicePortList policyServicePortCollection =  ovPolicyClient.getServicePortsTcp();
        response.setPolicyServicePortsCollection( PolicyResponseConverter.createPolicyServicePortBean( policyServicePortCollection ));
        response.setSessionKey( OpsCtx.getSessKey() );
        response.setStatus( 0 );
        return response;
    }


    @Override
    public PolicyServicePortsResponseObject getUdpServicePorts( UdpServicePortsFetchRequestObject policyRequest ) throws Exception
    {
        // Reads the UDP service ports from the client and returns them as beans.
        PolicyServicePortsResponseObject response = new PolicyServicePortsResponseObject(policyRequest.getUniqueRequestId());
        PolicyServicePortList policyServicePortCollection = ovPolicyClient.getServicePortsUdp();
        response.setPolicyServicePortsCollection(PolicyResponseConverter.createPolicyServicePortBean( policyServicePortCollection ));
        response.setSessionKey(OpsCtx.getSessKey());
        response.setStatus( 0 );
        return response;
    }


    @Override
    public PolicyServicePortsResponseObject applyServicePorts(ServicePortsApplyRequestObject policyRequest) throws Exception {
        // Creates, edits or deletes TCP and UDP service ports. Each port is checked for use in the
        // client and in MongoDB, edits included, and in-use ports are recorded for one exception
        // at the end. Create also rejects a name already used by a port of the same protocol,
        // throwing at once and leaving earlier ports written.
        String errorString = "IN.USE";
        boolean er = false;
        OpsStatus status = null;
        // Starts at 1 and is overwritten by each written port, so the final status reflects the
        // last port written. With no port written it stays 1, e.g. port A failing and then B
        // succeeding gives 0, while A succeeding and B failing gives 1.
        int result = 1;
        PolicyServicePortsResponseObject response = new PolicyServicePortsResponseObject(policyRequest.getUniqueRequestId());

        OvPolicyClient polClient = ovPolicyClient;
        // Both port lists are read once before any write and serve the duplicate checks.
        List<PolicyServicePortBean> listServicePortTCPBeans = PolicyResponseConverter.createPolicyServicePortBean(ovPolicyClient.getServicePortsTcp());
        List<PolicyServicePortBean> listServicePortUDPBeans = PolicyResponseConverter.createPolicyServicePortBean(ovPolicyClient.getServicePortsUdp());

        try {
            ovPolicyClient.getRules( false );
        }
        catch( Exception e ) {
            e.printStackTrace();
        }



        if(policyRequest.getServicePortList() != null)
        {
            for(int i=0; i< policyRequest.getServicePortList().size(); i++){
                // The converter returns a TCP or UDP port object, or null for any other protocol,
                // which aborts the request.
                Object policyServicePort = PolicyRequestConverter.convertPolicyServicePortObject(policyRequest.getServicePortList().get(i), policyRequest.getRequest());
                if(policyServicePort == null)
                    throw new Exception ("Unsupported protocol Type");
                // No exception is made for edits here: an in-use port is not rewritten on any
                // request type.
                if(polClient.servicePortInUse((PolicyServicePort) policyServicePort)|| groupMongoCheckInUseUtil.mongoServicePortInUse((PolicyServicePort) policyServicePort))
                {
                    NGLogger.debug( logger, "IN.USE Exception");
                    if(er == false){
                        errorString = errorString + " " + ((PolicyServicePort) policyServicePort).getName();
                        er = true;
                    }
                    else{
                        errorString = errorString + ", " + ((PolicyServicePort) policyServicePort).getName();
                    }
                }
                else
                {
                    if(policyRequest.getRequest()== AbstractRequestObject.RequestType.REQUEST_DELETE)
                        ((PolicyServicePort) policyServicePort).setStatus(15);
                    else
                        ((PolicyServicePort) policyServicePort).setStatus( 10 );

                    // The duplicate check runs after the status was set but before the write, and
                    // only against ports of the same protocol.
                    if(policyServicePort instanceof TcpServicePort) {
                        if(policyRequest.getRequest()== AbstractRequestObject.RequestType.REQUEST_CREATE) {
                            for (PolicyServicePortBean servicePortBean : listServicePortTCPBeans) {
                                if (policyRequest.getServicePortList().get(i).getName().equals(servicePortBean.getName())) {
                                    errorString = "configuration.group.serviceports.create.failure.duplicate";
                                    throw new Exception(errorString );
                                }
                            }
                        }
                        status = polClient.setServicePortTcp((TcpServicePort) policyServicePort);
                    } else if(policyServicePort instanceof UdpServicePort) {
                        if(policyRequest.getRequest()== AbstractRequestObject.RequestType.REQUEST_CREATE) {
                            for (PolicyServicePortBean servicePortBean : listServicePortUDPBeans) {
                                if (policyRequest.getServicePortList().get(i).getName().equals(servicePortBean.getName())) {
                                    errorString = "configuration.group.serviceports.create.failure.duplicate";
                                    throw new Exception(errorString );
                                }
                            }
                        }
                        status = polClient.setServicePortUdp((UdpServicePort) policyServicePort);
                    }
                    // A converted object that is neither TCP nor UDP would leave status null here;
                    // the null check above only rejects a null conversion.
                    result = (status.success() ? 0 : 1);
                }
            }

            if(er)
                throw new Exception(errorString);
        }

        response.setSessionKey(OpsCtx.getSessKey());
        response.setStatus(result);
        return response;
    }



    @Override
    public PolicyValidityPeriodFetchResponseObject getValidityPeriodList(PolicyValidityListFetchRequestObject policyRequest)
            throws Exception {
        // Reads the validity periods from the client and returns them as beans.
        PolicyValidityPeriodFetchResponseObject response = new PolicyValidityPeriodFetchResponseObject(policyRequest.getUniqueRequestId());
        OvPolicyClient polClient = ovPolicyClient;
        PolicyValidityPeriodList valPeriod = polClient.getValidityPeriods();
        response.setValidityPeriodList(PolicyResponseConverter.createPolicyValidityPeriodList(valPeriod));
        response.setSessionKey(OpsCtx.getSessKey());
        response.setStatus( 0 );
        return response;
    }

    @Override
    public PolicyValidationResponseObject validateCondition( PolicyConditionValidateRequestObject policyRequest ) throws Exception
    {
        // Checks each condition in the request. A condition must define at least one parameter and
        // must pass the switch validator for every target switch that has a role. Switches without
        // a role are first given a new recache-pending role in LDAP. All problems are returned as
        // error strings with status 1 rather than thrown.
        NGLogger.debug( logger, "validateCondition()" );
        PolicyValidationResponseObject response = new PolicyValidationResponseObject(policyRequest.getUniqueRequestId());
        List<String> errors = new ArrayList<String>();
        List<PolicyConditionBean> conditionsList =  policyRequest.getConditions() ;
        PolicyRequestConverter polConv = new PolicyRequestConverter();
        List<String> ipAddrList = policyRequest.getDeviceIpAddresses();
        PolicyRole policyRole = null;
        Vector<String> ipAddressToLdap = new Vector<String>();

        boolean errorEncountered = false;
        PolicyRoleList rolesForCurrentPolicy = new PolicyRoleList();
        Map<String, PolicyRole> rolesMap = Collections.emptyMap();
        try
        {
            // Only an LDAP ServerException is rewrapped here; other exceptions from getRoles
            // propagate unchanged.
            rolesMap = ovPolicyClient.getRoles( ipAddrList,true );
        }
        catch ( ServerException srvEx )
        {
            NGLogger.error( logger, "LDAP Error", srvEx );
            throw new Exception(srvEx.getMessage());
        }

        for ( int cnt = 0; cnt < ipAddrList.size(); cnt++ )
        {
            String ipAddr = ipAddrList.get( cnt );
            policyRole = rolesMap.get( ipAddr );
            if(policyRole == null)
            {
                errorEncountered = true;
                ipAddressToLdap.add( ipAddr );
            }
        }

        // Missing roles are written as new entries with status 10, recache-pending and the
        // QosConfig setting; a write failure is only logged.
        if(errorEncountered){
            PolicyRoleList rolesToWriteToLdap = new PolicyRoleList();
            for(int i=0; i<ipAddressToLdap.size(); i++){

                PolicyRole updateRole = new PolicyRole( ipAddressToLdap.get( i ));
                updateRole.setStatus( 10 );
                updateRole.setRecacheStatus( "recache-pending" );
                updateRole.setQosConfig( "QosConfig" );

                rolesToWriteToLdap.add( updateRole );
            }
            errorEncountered = false;
            if ( rolesToWriteToLdap.size() > 0 )
            {
                try
                {
                    ovPolicyClient.setRoles( rolesToWriteToLdap );
                }
                catch ( Exception e )
                {
                    NGLogger.error( logger, "Role Set Error....",  e );
                }
            }
        }
        // The role map is not read again, so roles created just above do not take part in the
        // validation below.
        for ( int cnt = 0; cnt < ipAddrList.size(); cnt++ )
        {
            String ipAddr=ipAddrList.get(cnt);
            policyRole=null;
            try
            {
                policyRole = rolesMap.get( ipAddr );
                if(policyRole!=null){
                    policyRole.setStatus( 10 );
                    rolesForCurrentPolicy.add( policyRole );
                }
            }
            catch ( Exception ex )
            {
                NGLogger.error( logger,"Role Error...." + ipAddr, ex );
            }
        }
        String statusMsg;
        for( int i=0; i<conditionsList.size(); i++)
        {
            PolicyConditionBean poCondition = conditionsList.get(i);
            PolicyCondition policyCondition = polConv.getPolicyCondition(poCondition);
            // A condition with no parameter adds an error but is still passed to the validator.
            if ( !policyCondition.isConditionDefined() )
            {
                errors.add("Policy rules must have at least one condition parameter defined for "  + policyCondition.getName());
            }

           statusMsg = "Remove switch from devices assigned to this policy or\n" + "change policy conditions";
           try
           {
                // The validator throws on the first problem for the first failing switch; that
                // message becomes one error string.
                validate( rolesForCurrentPolicy, policyCondition, statusMsg );
           }
           catch(Exception e)
           {
               errors.add(e.getMessage());
           }
        }
        response.setErrors( errors);
        response.setSessionKey(OpsCtx.getSessKey());
        // Any error, from either check, gives status 1.
        if(errors.size() >0)
        {
            response.setStatus(1);
        }
        else
            response.setStatus(0);
        return response;
    }

    /**
     * Validates one policy object against each role's switch and throws on the first problem. An
     * empty or null list returns at once. A first role named "All" expands the list to every
     * stored role. Roles whose switch has no cached discovery item are skipped.
     */
    private void validate( PolicyRoleList roleList, IPolicyObject po, String statusMsg )
            throws Exception
    {
        if ( roleList==null || roleList.size() == 0)
        {
            return;
        }
        // Only the first role's name is checked for "All".
        if ( ((PolicyRole) roleList.get( 0 )).getName().equals( "All" ))
        {
            roleList = ovPolicyClient.getRoles();
        }
        DiscoveryOperations discoveryOps = ServiceFactory.instance().getDiscoveryOperations();
        PolicyValidator validator = null;
        for ( int cnt = 0; cnt < roleList.size(); cnt++ )
        {
            PolicyRole policyRole = (PolicyRole)roleList.get( cnt );
            DiscoveryListItem dli = discoveryOps.getCachedDiscoveryItem( policyRole.getIpAddress());
            if(dli != null){
                // The validator is created from the first switch that has a discovery item and
                // then reused for every later switch; if none can be created, validation fails for
                // that switch.
                if ( validator == null )
                {
                    validator = ovPolicyClient.getPolicyValidator( dli );
                    if ( validator == null )
                    {
                        throw new XYValidateException(
                                "Cannot validate configuration for target " + policyRole.getIpAddress() );
                    }
                }
                List statusList = validator.validate( po, dli );
                int listCnt = 0;
                // Only the first status message is used, e.g. a message M for switch S throws
                // "M\nfor switch S.\n\n" followed by statusMsg.
                if ( statusList != null && listCnt < statusList.size() )
                {
                    String exceptionMessage = (String) statusList.get( listCnt ) + "\n" + "for switch " +
                            policyRole.getIpAddress() + ".\n\n" + statusMsg;
                    throw new XYValidateException( exceptionMessage );
                }
            }

        }
    }



    @Override
    public PolicyValidationResponseObject validatePolicy(PolicyObjectValidateRequestObject policyRequest) throws Exception {
        // Validates a whole rule against its target switches and returns any failure as an error
        // string with status 1, not as an exception.
        PolicyValidationResponseObject response = new PolicyValidationResponseObject(policyRequest.getUniqueRequestId());
        List<String> errors = new ArrayList<String>();
        OvPolicyClient polClient = ovPolicyClient;
        NGLogger.debug( logger, "validatePolicy()" );
        PolicyRequestConverter polConvertor = new PolicyRequestConverter();
        PolicyRule policyRule = polConvertor.buildPolicyObject(policyRequest.getPolicyRule());
        List<String> ipAddrList = policyRequest.getDeviceIpAddresses();
        boolean errorEncountered = false;
        Map<String, PolicyRole> rolesMap = Collections.emptyMap();
        PolicyRole policyRole = null;
        try
        {
            // An LDAP ServerException is rethrown with its message; any other failure is logged
            // and leaves the role map empty, so no switch is validated and no error is reported.
            rolesMap = polClient.getRoles( ipAddrList,false );
        }
        catch ( ServerException srvEx )
        {
            NGLogger.error( logger, "LDAP Error", srvEx );
            throw new Exception(srvEx.getMessage());
        }
        catch ( Exception ex )
        {
            NGLogger.error( logger, "Role Error", ex );
            errorEncountered = true;
        }

        PolicyRoleList rolesForCurrentPolicy = new PolicyRoleList();
            // Addresses without a role are skipped, so they are not validated.
            for ( int cnt = 0; cnt < ipAddrList.size(); cnt++ )
            {
                String ipAddr = ipAddrList.get( cnt );
                policyRole = null;
                policyRole = rolesMap.get( ipAddr );
                if ( policyRole != null ) {
                    policyRole.setStatus( 10 );
                    rolesForCurrentPolicy.add( policyRole );
                }
            }

        String statusMsg = "Remove switch from devices assigned to this policy or change policy conditions";
        try {
            validate( rolesForCurrentPolicy, policyRule, statusMsg );
        }
        catch( Exception e ) {
            errors.add( e.getMessage() );
        }

        response.setErrors( errors);
        NGLogger.debug( logger, "validatePolicy() exit" );
        response.setSessionKey(OpsCtx.getSessKey());
        if(errors.size() >0)
        {
            response.setStatus(1);
        }
        else
            response.setStatus(0);
        return response;

    }

    @Override
    public PolicyNotifyStatusResponseObject getNotifyStatus(PolicyNotifyStatusRequestObject policyRequest)
            throws Exception {
        try{
            // Reports the state and error stored by the latest NotifySwitch job together with the
            // current pending roles; any failure is rethrown wrapped.
            PolicyNotifyStatusResponseObject response = new PolicyNotifyStatusResponseObject(policyRequest.getUniqueRequestId());
            NGLogger.debug( logger, "getNotifyStatus() : " + notifyState  );
            response.setNotifyStatus( notifyState );
            response.setErrorMessage( notifyError );
            List<PolicyRoleBean> policyRoleList = getPendingNotificationRoles( false );
            response.setPendingDeviceList( policyRoleList );
            response.setSessionKey( OpsCtx.getSessKey()  );
            response.setStatus( 0 );
            return response;
        }catch (Exception e) {
            throw new Exception(e);
        }
    }


    @Override
    public PolicyResourceFetchResponseObject getResource(PolicyResourceFetchRequestObject policyRequest) throws Exception {
        try{
            // Fetches the UNP resources through PML and returns them as beans; any failure is
            // rethrown wrapped.
            PolicyResourceFetchResponseObject response = new PolicyResourceFetchResponseObject(policyRequest.getUniqueRequestId());
            NGLogger.debug( logger, "getResource() " );

            UnpResourceCollection coll = fetchResource();

            response.setResource( PolicyResponseConverter.createResourceBean( coll ));
            response.setSessionKey( OpsCtx.getSessKey()  );
            response.setStatus( 0 );
            return response;
        }catch (Exception e) {
            throw new Exception(e);
        }
    }



    /**
     * Same random-key update, scan and dispose sequence as fetchPolicyListFromLdap, returning the
     * first UnpResourceCollection component or null.
     */
    private UnpResourceCollection fetchResource() throws Exception{
        String pmlFile = "policyview/unpResource";
        ComponentContainer compCtr = null;
        String randKey = String.valueOf(randomGenerator.nextInt(1000));
        TargetDescriptor desc = new DefaultTargetDescriptor(randKey, randKey, null);
        compCtr = pmlOperations.update(pmlFile, desc, true, false );
        for(Iterator itr = compCtr.iterator(); itr.hasNext();){
            ComponentDescriptor comp = (ComponentDescriptor) itr.next();
            if(comp.getValue() instanceof UnpResourceCollection){
                UnpResourceCollection coll = (UnpResourceCollection) comp.getValue();
                pmlOperations.dispose( pmlFile, desc );
                return coll;
            }
        }
        pmlOperations.dispose( pmlFile, desc );
        return null;
    }

    @Override
    public PolicyResourceGroupFetchResponseObject getResourceGroup(PolicyResourceGroupFetchRequestObject policyRequest) throws Exception {
        try{
            // Fetches the UNP resource groups through PML and returns them as beans; any failure
            // is rethrown wrapped.
            PolicyResourceGroupFetchResponseObject response = new PolicyResourceGroupFetchResponseObject(policyRequest.getUniqueRequestId());
            NGLogger.debug( logger, "getResourceGroup() " );

            UnpResourceGroupCollection coll = fetchResourceGroup();
            response.setResourceGroups( PolicyResponseConverter.createResourceGroupBean( coll ));
            response.setSessionKey( OpsCtx.getSessKey()  );
            response.setStatus( 0 );
            return response;
        }catch (Exception e) {
            throw new Exception(e);
        }
    }

	/**
	 * Applies a resource collection through PML under a descriptor named from the variable map's
	 * text, then disposes it; each object's state tells the apply what to do.
	 */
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
			// Creates, edits or deletes UNP resources. An edit also rewrites every resource group
			// that names an edited resource, so groups pick up the changed values. Any failure is
			// rethrown with an "applyResource:" prefix.
			PolicyResourceApplyResponseObject response= new  PolicyResourceApplyResponseObject(policyRequest.getUniqueRequestId());
			PolicyRequestConverter polReqConv = new PolicyRequestConverter();
			switch (policyRequest.getRequest()) {
			case REQUEST_CREATE:
				NGLogger.debug(logger,"Creating resource .. " + policyRequest.getResourceList().size());
				UnpResourceCollection unpResColl = polReqConv.createUnpResourceCollection(policyRequest.getResourceList());
				// A null collection from the converter means the request held no resources.
				if (unpResColl == null) {
					throw new Exception("NO.RESOURCE.ADDED");
				}
				Iterator unpListCollectionIter = unpResColl.iterator();
				while (unpListCollectionIter.hasNext()) {
					UnpResourceObject unpObj = (UnpResourceObject)unpListCollectionIter.next();
					// Every new resource is marked with state 2 before the single apply.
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
					// Edited resources get state 16, and their names are kept to find the groups
					// that use them.
					unpObj.setState((short) 16);
					updatingResources.add(unpObj.getResourceName());
				}
				applyResourceToServer(unpResColl1);

				// now find all the groups which uses these resources. modify those too
				List<PolicyResourceGroupBean> groupsToUpdate = new ArrayList<PolicyResourceGroupBean>();
				// Groups are read after the resource write; a group naming any edited resource is
				// rebuilt from all of its resource names.
				UnpResourceGroupCollection unpGrpExisting = fetchResourceGroup();
				if (unpGrpExisting != null) {
					Iterator unpListExistingGrpCollectionIter = unpGrpExisting.iterator();
					while (unpListExistingGrpCollectionIter.hasNext()) {
						UnpResourceGroupObject unpObj = (UnpResourceGroupObject)unpListExistingGrpCollectionIter.next();
						Iterator unpObjIter = unpObj.getResourceNames().iterator();
						while (unpObjIter.hasNext()) {
							// A group is added once at its first matching name, e.g. a group
							// holding r1 and r2 with only r2 edited is rebuilt with both r1 and
							// r2.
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
					// The rebuilt groups, converted with a fresh resource read, are applied with
					// state 16; a null conversion skips the group write.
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
				// Only stored resources whose names were requested are marked deleted; a null
				// fetch skips the apply altogether.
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

	/**
	 * Same random-key update, scan and dispose sequence as the other fetch helpers, returning the
	 * first UnpResourceGroupCollection component or null.
	 */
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
			// Creates, edits or deletes resource groups. Create and edit share one path with state
			// 16 and resolve members against a fresh resource read; delete marks the requested
			// stored groups deleted. Failures are rethrown with an "applyResource:" prefix.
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
				// A null fetch skips the apply; otherwise only groups whose names were requested
				// are marked deleted.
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

	/**
	 * Applies a resource group collection through PML under a descriptor named from the variable
	 * map's text, then disposes it.
	 */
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

	/**
	 * Builds a rule from one resource. The name is "PolRes_", the first letter of the action, "_"
	 * and the resource name, e.g. action "DROP" on resource web gives "PolRes_D_web". ACCEPT and
	 * DROP become an IP filtering disposition; any other action is read as a QoS priority name for
	 * a provisioned rule. The rule is valid at all times.
	 */
	private PolicyRule convertResourceToPolicy(UnpResourceObject resObj, String action, int prec) throws Exception {
		PolicyRule policyRule = null;
		try {
			String resName = resObj.getResourceName();
			String ruleName = "PolRes_"+action.charAt(0)+"_"+resName;
			policyRule = new PolicyRule(ruleName);
			policyRule.setType(new PolicyType("PROV QoS"));
			policyRule.setPrecedence(prec);
			policyRule.setStatus(10);
			// The flags are set to empty strings, unlike the one-touch rules, which set explicit
			// yes and no values.
			policyRule.setIsEnabled("");
			policyRule.setIsSaveOnSnapshot("");
			policyRule.setIsReflexive("");
			policyRule.setIsLogMatches("");
			policyRule.setDefaultList("No");
			PolicyAction polAction = new PolicyAction(ruleName+"Action");

			// Action names other than ACCEPT and DROP go through QosPriority.getIntFromString and
			// are stored as the resulting number's text.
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

			// A destination IP, with its long-form subnet mask, becomes the destination range; an
			// empty or missing IP leaves no address match.
			String destIp = resObj.getValueAsString("Destination IP");
			if (destIp !=null && destIp.length() > 0) {
				IpAddrSubnet addrSubnet = new IpAddrSubnet(resObj.getValueAsString("Destination IP"));
				addrSubnet.setLongFormMask(resObj.getValueAsString("Destination Subnet"));
				String ipAddr = addrSubnet.makeIpAddrSubnet();
				polCond.setDstIpAddrRange(ipAddr);
			}

			// A non-blank destination service group is added to the same condition.
			String svcGrp = resObj.getValueAsString("Destination Service Group");
			if (svcGrp !=null && svcGrp.trim().length() > 0) {
				polCond.setSvcGroup(svcGrp);
			}
			policyRule.setCondition(polCond);
			// The validity period is named "AllTheTime" and has every always-valid flag set.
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

	/**
	 * Reads every UNP list object through the policy operations service and returns the first
	 * whose list name equals the given name, or null. The given name must not be null, since it is
	 * the receiver of equals.
	 */
	private PolicyUserNetworkProfileList getUnpPolicyList(String poListName) throws Exception {
		IOvPolSvcAbstractSvc polOps = ServiceFactory.instance().getPolicyOperations();
		IPolicyObject[] policyObjects = (IPolicyObject[]) polOps.readAll(new PolicyUserNetworkProfileList().getClass().getName());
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

	/**
	 * Adds a rule to a UNP policy list. A missing list is created through PML with state 2,
	 * holding one entry built from the rule's first condition, first action, first validity period
	 * and precedence. An existing list gets the rule appended to its rule list and is modified
	 * through the policy service; a failed modify throws.
	 */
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
				// Names default to empty text, and the validity name defaults to "AllTheTime" when
				// the rule has no validity periods.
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
				UnpPolicyObject policy = new UnpPolicyObject(rule.getName(),polConditionName,polValidityName,polActionName,	polPrecedence);
				unpPolicyCollection.addObject(policy);
			}
			UnpPolicyListCollection unpCol = new UnpPolicyListCollection();

			UnpPolicyListObject unpPolListObj = new UnpPolicyListObject(poListName,unpPolicyCollection);
			unpPolListObj.setState((short) 2);
			unpCol.addObject(unpPolListObj);
			applyPolicyListToLdap(unpCol);
		}
		else {
			// A list without rules starts from an empty rule list.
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

	/**
	 * Builds one rule per resource in the group's "Resources" value, each with the same action and
	 * precedence; a null group gives an empty list.
	 */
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
			// Creates rules from named resources or resource groups, applies each to all switches
			// and adds it to the requested policy list. Only create requests do anything; other
			// types return status 0. Names are handled in order, so a later unknown name throws
			// after earlier rules were already written.
			CreatePolicyWithResourceOrGroupResponseObject response= new  CreatePolicyWithResourceOrGroupResponseObject(policyRequest.getUniqueRequestId());
			new PolicyRequestConverter();
			// Edit and delete requests fall through to the success response without any write.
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
								// Resources are matched by their "Name" value against each
								// requested name in turn.
								if(unpObj.getValueAsString("Name").toString().equals(policyRequest.getResourceNames().get(i))){
									resObj = unpObj;
									break;
								}
							}
							if (resObj == null) {
								throw new Exception("INVALID.RESOURCE");
							}
							// Each resource becomes its own rule, which is written for all
							// switches before being added to the list.
							poRule = convertResourceToPolicy (resObj, policyRequest.getAction(), policyRequest.getPrecedence());
							ovPolicyClient.setPolicyForAll(poRule);
							addRuleToPolicyList(poRule, policyRequest.getPolicyListName());
						}
					}catch (Exception e) {
						NGLogger.error(logger, "createPolicyforResource()", e);
						throw e;
					}
				}else{
					// The group branch writes one rule per member resource of each matched group.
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
							// Every rule of the group shares the requested action and precedence.
							PolicyRuleList poRuleList = convertResGrpToPolicy(resObj, policyRequest.getAction(), policyRequest.getPrecedence());
							Iterator iter = poRuleList.iterator();
							while (iter.hasNext()) {
								PolicyRule rule = (PolicyRule) iter.next();
								ovPolicyClient.setPolicyForAll(rule);
								addRuleToPolicyList(rule, policyRequest.getPolicyListName());
							}
						}
					}catch (Exception e) {
						NGLogger.error(logger, "createPolicyforResource()", e);
						throw e;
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

	// Fetch policylist/appProfile from LDAP
	private AppFpPolicyListCollection fetchAppPolicyListFromLdap()
			throws Exception {
		// Same random-key update, scan and dispose sequence as fetchPolicyListFromLdap, returning
		// the first AppFpPolicyListCollection component or null.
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

	/**
	 * Applies an application fingerprint list collection through PML under a descriptor named from
	 * the variable map's text, then disposes it.
	 */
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
		// Exceptions are printed and swallowed; the response is then returned without this method
		// setting its list, session key or status.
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

			// Creates, edits or deletes application fingerprint policy lists. Create rejects the
			// batch when a name already exists, edit marks every list with state 8 without an
			// in-use check, and delete removes only requested lists that are not in use. In-use
			// check failures are thrown together after the write with an "ApplyPolicyListError:"
			// prefix.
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
				// A null collection from the converter rejects the create before any fetch.
				if (appListColl == null)
					throw new Exception("POLICY.NOT.FOUND");
				// Names of existing lists are gathered for the duplicate check; if the fetch or
				// the loop throws, the check runs with whatever names were gathered.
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

					// Each new list is marked with state 2 in the same pass as the duplicate
					// check, and the apply follows only if every name passed.
					appFpListObj
							.setState((short) 2);
				}

				applyAppPolicyListToLdap(appListColl);
				break;
			case REQUEST_EDIT:
				System.out.println("Edit policyList .. ");
				appListColl = polReqConv
						.createAppFpPolicyCollectionList(policyRequest);
				// Every edited list gets state 8 without consulting the usage data.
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
				// Usage data is reloaded and switched to the fingerprint type before the in-use
				// checks.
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
							// A throwing check leaves inUse true, so that list stays and its name
							// is recorded for the final error.
							if (!inUse) {
								delPolListCollection.setObjectDeleted(appListObj);
							}
						}
					}
					// Applied even when nothing was marked, with an empty collection.
					applyAppPolicyListToLdap(delPolListCollection);
				}
				break;
			default:
				break;
			}
			// Example: failures on A and B give "IN.USE A,B", which the catch turns into
			// "ApplyPolicyListError: IN.USE A,B".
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

	/**
	 * Applies role-to-policy-list assignments through PML under a descriptor named from the
	 * variable map's text, then disposes it.
	 */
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
			// Assigns or removes policy lists on roles through PML. Create and edit both mark each
			// assignment with state 2; delete marks each one deleted. Status starts at 1 and turns
			// 0 only after a successful apply, so an unknown request type returns 1.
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
					// Create and edit share state 2 and one apply.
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
					// Each assignment is marked deleted inside the same collection it is read
					// from.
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
		// Ensures a SIP rule exists for every SIP media type. Media types that already have a rule
		// with a non-empty code point are left alone, and rules for the rest are created in one
		// call. Any failure reports success false with a failure code instead of throwing.
		SIPPolicyModifyResponseObject response = new SIPPolicyModifyResponseObject();
		MessageObject msg = new MessageObject();
		logger.info("createSIPOneTouchPolicies :::");
		IOvPolSvcAbstractSvc polSvcs = ServiceFactory.instance()
				.getPolicyOperations();
		List<SIPMediaType> existingMediaTypeList = new ArrayList<SIPMediaType>();

		try {
			IPolicyObject[] existingRules = (IPolicyObject[]) polSvcs.readAll(PolicyRule.class
					.getName());
			// A media type counts as existing when a rule with the SIP rule prefix has a condition
			// of that type and its matching action carries a non-empty code point.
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
			// Example: if VOICE and VIDEO already exist, only the OTHER rule is created.
			for (SIPMediaType mediaType : SIPMediaType.values()) {
				if (!existingMediaTypeList.contains(mediaType)) {
					((List) list).add(createPolicyRule(mediaType));
				}
			}
			// With nothing to create, the call still reports success, with the no-policy-role
			// code.
			if (((List) list).size() > 0) {
				polSvcs.create((IOvPolSvcObj[]) ((List) list).toArray(new PolicyRule[((List) list).size()]));
				response.setSuccess(true);
			} else {
				response.setSuccess(true);
				msg.setCode("sip.policy.modify.no.policyrole");
			}
		} catch (Exception e) {
			logger
					.error(
							"LDAP is not running, Start LDAP and re-launch SIP application to OneTouch SIP profile work properly.",
							e);
			// Any failure, including the read of existing rules, gives success false and the
			// create-fail code.
			response.setSuccess(false);
			msg.setCode("sip.onetouch.policy.create.fail");
		}
		response.setMessage(msg);
		return response;
	}

	@Override
	public SIPPolicyModifyResponseObject modifySIPOneTouchPolicyOnSwitches(
			SIPOneTouchPolicyModifyRequestObject requestObject)
			throws Exception {
		// Adds or removes SIP rules on the role of one switch and then loads the switch with its
		// policies. Roles that need no change are dropped, and a switch with no changed role
		// counts as success without a load. The load is tried up to three times.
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
			// Every stored role is read and then narrowed to those holding the requested IP
			// address.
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
					// Roles that modifySIPOneTouchPolicyRole left unchanged are removed, so only
					// changed roles are written and loaded.
					iter.remove();
				}
			}
			// No changed role is treated as success with the no-policy-role code.
			if (rolesToBeNotified.size() == 0) {
				logger.info("No Policy role to be notified.");
				// This is NOT considered as an error.
				msg.setCode("sip.policy.modify.no.policyrole");
				response.setSuccess(true);
				return response;
			}
			// All changed roles are written in one modify call; a failure here returns with the
			// fetch-fail code and success not set.
			policyService.modify((PolicyRole[]) rolesToBeNotified
					.toArray(new PolicyRole[rolesToBeNotified.size()]));
		} catch (Exception e) {
			logger.error("Could not get One Touch Policies from LDAP", e);
			msg.setCode("sip.policy.fetch.from.ldap.fail");
			return response;
		}
		// Up to three load attempts; the first success stops the loop, and after three failures
		// the code stays at the notify-fail value.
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

	/**
	 * Applies the command-to-media-types map to one role and reports whether anything changed.
	 * Create adds the rule named "OneTouchSIPRule$" plus the media type's getName(); delete
	 * removes it. The check uses the role's member names as read at the start.
	 */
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
				// A media type text that is not a constant of the SIP model enum throws from
				// valueOf.
				if (RequestOption.Create.toString().equals(command)) {
					boolean contains = existingPolicyNames
							.contains(policyName);
					// Create skips a rule the role already holds unless the role's recache status
					// is pending or failure, in which case the rule is set again and the role
					// counts as changed.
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
					// Delete only changes roles that hold the rule; a missing rule is logged and
					// leaves the role unchanged.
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
		// True when at least one add or remove happened.
		return isMod;
	}

	/**
	 * Names the action "OneTouchSIPAction$" plus the media type's getName() and sets its code
	 * point from getDefaultActionValue.
	 */
	private PolicyAction createPolicyAction(SIPMediaType mediaType) {
		PolicyAction action = new PolicyAction(
				"OneTouchSIPAction$" + mediaType.getName());
		action.setDiffSrvCodePt(getDefaultActionValue(mediaType));
		return action;
	}

	/**
	 * Names the condition "OneTouchSIPCondition$" plus the media type's getName() and sets its SIP
	 * media type.
	 */
	private PolicyCondition createPolicyCondition(SIPMediaType mediaType) {
		PolicyCondition condition = new PolicyCondition(
				"OneTouchSIPCondition$" + mediaType.getName());
		condition.setSipMediaType(mediaType);
		return condition;
	}

	/**
	 * Builds one rule for a media type from its action, its condition and its fixed precedence;
	 * the rule name matches the prefix createSIPOneTouchPolicies scans for.
	 */
	private PolicyRule createPolicyRule(SIPMediaType mediaType) {
		PolicyRule rule = new PolicyRule(
				"OneTouchSIPRule$" + mediaType.getName());
		rule.setAction(createPolicyAction(mediaType));
		rule.setCondition(createPolicyCondition(mediaType));
		rule.setPrecedence(getPrecedenceValue(mediaType));
		return rule;
	}

	/**
	 * Fixed code point text per media type; any other type gives null.
	 */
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

	/**
	 * Fixed precedence per media type; any other type gives null.
	 */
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
