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
import com.alcatel.ov1.policyviewqos.client.PvQosOtVoiceIpObject;
import com.alcatel.ov1.policyviewqos.client.PvQosOtVoiceMacObject;
import com.alcatel.ov1.util.shared.XYMACType;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoTemplate;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoiceMacPolicyFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoicePolicyRequestBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.OneTouchVoicePolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryDataItemHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PolicyViewOperationsImpl implements PolicyViewOperations
{
    private static final String VALUE = "value";
    @SuppressWarnings("unused")
	private static final String DEVICE_ID = "deviceId";

    @Autowired
    PmlOperations pmlOperations;
    @Autowired
    PolicyViewDbOperations policyDbOps ;
    @Autowired
    PolicyListProperties policyListProps;
    @Autowired
    NGMongoTemplate mongoTemplate;
    @Autowired
    DiscoveryDataItemHandler discoveryDataItemHandler;
    @Autowired
    GroupMongoCheckInUseUtil groupMongoCheckInUseUtil;

    OvPolicyClient ovPolicyClient = OvPolicyClient.instance();

    private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");

    // One Touch Values
    static final String PV_QOS_VOICE_RULE_NAME = "OneTouchVR";
    static final String PV_QOS_VOICE_CONDITION_NAME = "OneTouchVC";
    static final String PV_QOS_VOICE_ACTION_NAME = "OneTouchVA";
    static final String PV_QOS_VOICE_VOIP_MAC_SUFFIX = "VoIPMac";

    static final String PV_QOS_DATA_RULE_NAME = "OneTouchDR";
    static final String PV_QOS_DATA_CONDITION_NAME = "OneTouchDC";
    static final String PV_QOS_DATA_ACTION_NAME = "OneTouchDA";

    // SecureView Values
    static final String SV_ACL_NAME = "SecureView ACL";
    static final String SV_ACL_OT_RULE_NAME = "OneTouchAR";
    static final String SV_ACL_OT_CONDITION_NAME = "OneTouchAC";

    // Group Management
    static final String CREATE_SERVICE_PORT_IS_DUPLICATED_FAILURE = "configuration.group.serviceports.create.failure.duplicate";
    static final String CREATE_SERVICES_IS_DUPLICATED_FAILURE = "configuration.group.services.create.failure.duplicate";

    static final int STATUS_SUCCESS = 0;
    static final int STATUS_FAIL = 1;

    static final int NOTIFY_INIT = 100;
    static final int NOTIFY_PROGRESS = 101;
    static final int NOTIFY_SUCCESS = 102;
    static final int NOTIFY_ERROR = 103;

    final int NUMBER_OF_ONE_TOUCH_EXECUTORS = 24;
    final int ONE_TOUCH_POLICY_TIME_OUT = 5;

    static String notifyError = "";
    static int notifyState = NOTIFY_INIT;


    enum OvPolicyOperations
    {
        POLICY_CREATE,
        POLICY_EDIT,
        POLICY_DELETE
    }

    PolicyAction  actionAccept;
    PolicyAction  actionDrop;
    OperationsContext OpsCtx;
    String MsgHdr1 = PolicyViewOperationsImpl.class.toString();
    ExecutorService policyViewExceutors = Executors.newFixedThreadPool(NUMBER_OF_ONE_TOUCH_EXECUTORS);
    Random randomGenerator = new Random();

    public PolicyViewOperationsImpl(OperationsContext ctx)
    {
        OpsCtx = ctx;
        NGLogger.debug(logger, "PolicyViewOperationsImpl()");
    }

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

                    if(!otVoiceCondition.getDstMacAddr().equals(""))
                    {
                        otIPVoiceRules.remove(pRule) ;
                    }
                }
            }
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
                OvPolicyClient instance = ovPolicyClient ;

                for (Iterator<OneTouchVoicePolicyRequestBean> pvQosOtVoiceIpIterator = oneTouchVoiceRequestCollection.iterator();pvQosOtVoiceIpIterator.hasNext();)
                {
                    OneTouchVoicePolicyRequestBean otVoiceRequestOb = pvQosOtVoiceIpIterator.next();
                    boolean useAlcatelMacAddresses = otVoiceRequestOb.getUseAlcatelMacAddresses() ;
                    boolean alcatelMacAddressRulesExist = false ;

                    PolicyRequestConverter polConvertor = new PolicyRequestConverter();
                    PvQosOtVoiceIpObject pvQosOtVoiceIpObject = polConvertor.buildPolicyObject( otVoiceRequestOb);

                    ArrayList policyNames = new ArrayList() ;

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

                    if(operation == OvPolicyOperations.POLICY_DELETE)
                    {
                        status = 15;
                    }
                    else
                    {
                        status =pvQosOtVoiceIpObject.getStatus() ;
                    }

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
                        policyRule1.setScope("Provisioned");
                        policyRule1.setIsEnabled("yes");
                        policyRule1.setIsReflexive("no");
                        policyRule1.setIsLogMatches("no");
                        policyRule1.setIsSaveOnSnapshot("yes");
                        policyRule1.setPrecedence(instance.getHighestPrecedenceVoice() + 1);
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
        return null;
    }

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

                    if(pvQosOtVoiceMacObject.getStatus() == null)
                    {
                        status = 10;
                    }
                    else
                    {
                        status = pvQosOtVoiceMacObject.getStatus();
                    }

                    if(operation == OvPolicyOperations.POLICY_DELETE)
                    {
                        status = 15;
                    }

                    if((status == 15) || (status == 10) || (status == 40))
                    {
                        String vendor = pvQosOtVoiceMacObject.getVendor();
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


    private PolicyAction initDefaultAction()
    {
        PolicyAction defaultAction = new PolicyAction(PV_QOS_VOICE_ACTION_NAME);
        defaultAction.setStatus(10);
        defaultAction.setPriority((new Integer(QosPriority.getIntFromString("Platinum"))).toString());
        defaultAction.setSharedQueue("False");
        defaultAction.setPriority802((new Integer(5)).toString());

        return defaultAction;
    }

    protected void setAlcatelMacAddressRules(int status) throws Exception
    {
        for(int i = 0 ; i < PolicyCondition.ALCATEL_MAC_CONDITION_NAMES.length ; i++)
        {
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
            policyRule.setPrecedence(ovPolicyClient.getHighestPrecedenceVoice() + 1);
            ovPolicyClient.setPolicyForAll(policyRule);
        }
    }

}
