/*
 * Turns policy, role, group and discovery objects from the policy client library into the
 * project's own bean types, with one static method per source kind. Each list method walks its
 * source by index or by iterator and fills a fresh ArrayList. Nested parts such as operation
 * status, actions, conditions, validity periods and rule type go to private helpers. Role
 * conversion pairs each role with a discovery list item found by address and builds a device bean
 * through generateDiscoveryListBean, which merges a per-device port split map and attributes read
 * through a DiscoveryDataItemHandler. Each method that turns a list or collection into beans
 * catches any exception and returns the beans finished before the failure, so one bad element
 * shortens the result instead of reaching the caller. The only shared state is the static logger
 * and the policy client instance taken once when the class is initialised.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.guiframework.shared.BooleanStatesEnum;
import com.alcatel.ov1.policies.shared.AppFpPolicyCollection;
import com.alcatel.ov1.policies.shared.AppFpPolicyListCollection;
import com.alcatel.ov1.policies.shared.AppFpPolicyListObject;
import com.alcatel.ov1.policies.shared.AppFpPolicyObject;
import com.alcatel.ov1.policies.shared.IpAddrSubnet;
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
import com.alcatel.ov1.policies.shared.PolicyValidityPeriod;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriodList;
import com.alcatel.ov1.policies.shared.PolicyVlanGroup;
import com.alcatel.ov1.policies.shared.PolicyVlanGroupList;
import com.alcatel.ov1.policies.shared.SIPMediaType;
import com.alcatel.ov1.policies.shared.ServicePortRange;
import com.alcatel.ov1.policies.shared.UnpPolicyCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListCollection;
import com.alcatel.ov1.policies.shared.UnpPolicyListObject;
import com.alcatel.ov1.policies.shared.UnpPolicyObject;
import com.alcatel.ov1.policies.shared.UnpResourceCollection;
import com.alcatel.ov1.policies.shared.UnpResourceGroupCollection;
import com.alcatel.ov1.policies.shared.UnpResourceGroupObject;
import com.alcatel.ov1.policies.shared.UnpResourceObject;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.MacAddress;
import com.alcatel.ov1.util.shared.XYTypeAccess;
import com.lorrero.ov.ngnms.domain.model.ModelUtilProvider;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.BooleanStatesEnumOV;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CondensedPolicyBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.DiscoveryListBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyActionBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyConditionBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyDateBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRoleBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortRange;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyStatusBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyTimeBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyTypeBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityPeriodBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyVlanGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.SIPMediaTypeForOV;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryDataItemHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.IObjectConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolicyResponseConverter implements IObjectConverter {
    
    public static final String PORT_SPLIT_CAPABLE_INFO = "portSplitCapableInfo";
    
    /**
     * The logger is named by a plain string rather than by the class, so logging configuration has
     * to target that bare name and not the package-qualified class name.
     */
    private static Logger logger = LoggerFactory.getLogger("PolicyResponseConverter");
    
    /**
     * Obtained once during static initialisation and used by the iterator-based createRoleList to
     * fetch roles in one batch. If instance() throws here, the first use of the converter fails
     * with a class initialisation error instead of a normal exception.
     */
    private static final OvPolicyClient OV_POLICY_CLIENT = OvPolicyClient.instance();
    
    
    
    /**
     * Converts each rule by index into a PolicyRuleObjectBean, delegating status, actions,
     * conditions, validity periods and type to the helpers below. A null list throws at size()
     * inside the try, so the result is an empty list. A failure partway returns the rules already
     * converted, logs the error and also prints its message to standard output.
     */
    public static List<PolicyRuleObjectBean> createPolicyRuleList(PolicyRuleList policyRuleList){
        

        List<PolicyRuleObjectBean> ruleList = new ArrayList<PolicyRuleObjectBean>();
        try{
            PolicyRuleObjectBean polRuleObject;
            for(int i=0; i<policyRuleList.size(); i++){
                PolicyRule polRule = policyRuleList.getPolicyRule(i);
                polRuleObject = new PolicyRuleObjectBean();
                // Status and the constant flag are copied without a null check, so they always
                // reflect the source rule.
                polRuleObject.setStatus(polRule.getStatus());
                polRuleObject.setConstant(polRule.isConstant());
                // The name is copied only when the rule has one, so an unnamed rule keeps whatever
                // default the bean starts with.
                if(polRule.getName()!=null){
                    polRuleObject.setName(polRule.getName());
                }
                // createPolicyStatus gives null for a null OpsStatus, so a rule without status
                // ends up with a null status bean rather than an empty one.
                polRuleObject.setOpsStatus(createPolicyStatus(polRule.getOpsStatus()));
                // The action, condition and validity helpers return an empty list for null input
                // and never null, so callers can iterate these fields without checks.
                polRuleObject.setActions(createPolicyActionList(polRule.getActions()));
                polRuleObject.setConditions(createPolicyConditionsList(polRule.getConditions()));
                polRuleObject.setValidityPeriods(createPolicyValidityPeriodList(polRule.getValidityPeriods()));
                // createPolicyType always returns a bean, even when the rule has no type, in which
                // case the bean carries no type value.
                polRuleObject.setType(createPolicyType(polRule.getType()));
                
                // Each boxed flag is passed on only when the rule reports a value, so a flag the
                // device did not report keeps the bean's default instead of being overwritten.
                if(polRule.getIsEnabled()!=null){
                    polRuleObject.setEnabled(polRule.getIsEnabled());
                }
                if(polRule.getIsLogMatches()!=null){
                    polRuleObject.setLogMatches(polRule.getIsLogMatches());
                }
                if(polRule.getIsReflexive()!=null){
                    polRuleObject.setReflexive(polRule.getIsReflexive());
                }
                if(polRule.getIsSaveOnSnapshot()!=null){
                    polRuleObject.setSaveOnSnapshot(polRule.getIsSaveOnSnapshot());
                }
                // Precedence is copied as is, with no null check, unlike the optional fields
                // around it.
                polRuleObject.setPrecedence(polRule.getPrecedence());
                
                // Source of creation, trap, default list and scope are optional on the rule and
                // are copied only when present. Note that the trap value lands in the bean's
                // slaPolicyTrap field.
                if(polRule.getSrcOfCreation()!=null){
                    polRuleObject.setSrcOfCreation(polRule.getSrcOfCreation());
                }
                if(polRule.getPolicyTrap()!=null){
                    polRuleObject.setSlaPolicyTrap(polRule.getPolicyTrap());
                }
                if(polRule.getDefaultList()!=null){
                    polRuleObject.setDefaultList(polRule.getDefaultList());
                }
                if(polRule.getScope()!=null){
                    polRuleObject.setScope(polRule.getScope());
                }
                ruleList.add(polRuleObject);
                
            }
        } catch(Exception e){
            // Logged through slf4j with the stack trace; the next line also writes the message to
            // standard output, so the failure shows up in both places.
            logger.error("error while create policy rule list", e);
            if (e!=null) System.out.println(" createPolicyRuleList :"+e.getMessage()); // NOSONAR
        }
        
        return ruleList;
    }
    
    /**
     * Gives null for null input; otherwise copies the name key, success flag and message, then
     * adds one flat bean per sub-status. Sub-statuses of sub-statuses are not descended into. Any
     * exception, for example from a null sub-status array, is swallowed, and the bean is returned
     * with whatever fields were set before the failure.
     */
    private static PolicyStatusBean createPolicyStatus(OpsStatus opsStatus){
        
        PolicyStatusBean polStatusBean =null;
        if(opsStatus!=null){
            polStatusBean = new PolicyStatusBean();
            try{
                polStatusBean.setNameKey(opsStatus.nameKey());
                polStatusBean.setSuccess(opsStatus.success());
                polStatusBean.setMsg(opsStatus.getMsg());
                
                OpsStatus[] opSubStatusArray = opsStatus.getSubStatus();
                PolicyStatusBean polSubStatusBean;
                // Each sub-status becomes a new bean with only name key, success and message.
                // Order follows the source array, so index 0 is added first.
                for(int i=0; i<opSubStatusArray.length; i++){
                    polSubStatusBean = new PolicyStatusBean();
                    OpsStatus opsSubStatus = opSubStatusArray[i];
                    polSubStatusBean.setNameKey(opsSubStatus.nameKey());
                    polSubStatusBean.setSuccess(opsSubStatus.success());
                    polSubStatusBean.setMsg(opsSubStatus.getMsg());
                    polStatusBean.addSubStatus(polSubStatusBean);
                }
            }catch(Exception e){
                
            }
        }
        
        return polStatusBean;
    }
    
    /**
     * Null input gives an empty list. For each action, status, constant flag and operation status
     * are always copied, and every other attribute is copied only when the source reports it, so
     * unset fields keep bean defaults. An exception ends the loop, prints its message, and returns
     * the actions converted so far.
     */
    private static List<PolicyActionBean> createPolicyActionList(PolicyActionList policyActionList){
        List<PolicyActionBean> actionList = new ArrayList<PolicyActionBean>();
        if(policyActionList!=null){
            try{
                PolicyActionBean polActionBean = null;
                PolicyAction polAction = null;
                
                for(int i=0; i<policyActionList.size(); i++){
                    polAction =	policyActionList.getPolicyAction(i);
                    polActionBean = new PolicyActionBean();
                    polActionBean.setStatus(polAction.getStatus());
                    polActionBean.setConstant(polAction.isConstant());
                    if(polActionBean.getName()!=null){
                        polActionBean.setName(polAction.getName());
                    }
                    polActionBean.setOpsStatus(createPolicyStatus(polAction.getOpsStatus()));
                    
                    if(polAction.getDefaultGatewayIp()!=null){

                        polActionBean.setDefaultGatewayIp(polAction.getDefaultGatewayIp());
                    }
                    if(polAction.getDiffSrvCodePt()!=null){
                        // The source's differentiated-services code point is stored in the bean's
                        // dscp field; several names change in this mapping, such as ipTos to iptos
                        // and mapGroupReference to mapGroup below.
                        polActionBean.setDscp(polAction.getDiffSrvCodePt());
                    }
                    if(polAction.getDisposition()!=null){
                        polActionBean.setDisposition(polAction.getDisposition());
                    }
                    if(polAction.getDstRewriteIp()!=null){
                        polActionBean.setDstRewriteIp(polAction.getDstRewriteIp());
                    }
                    if(polAction.getDstRewriteNetworkGroup()!=null){
                        polActionBean.setDstRewriteNetworkGroup(polAction.getDstRewriteNetworkGroup());
                    }
                    if(polAction.getGatewayIp()!=null){
                        polActionBean.setGatewayIp(polAction.getGatewayIp());
                    }
                    if(polAction.getIpTos()!=null){
                        polActionBean.setIptos(polAction.getIpTos());
                    }
                    if(polAction.getMapFromKey()!=null){
                        polActionBean.setMapFromKey(polAction.getMapFromKey());
                    }
                    if(polAction.getMapGroupReference()!=null){
                        polActionBean.setMapGroup(polAction.getMapGroupReference());
                    }
                    if(polAction.getMapToValue()!=null){
                        polActionBean.setMapToValue(polAction.getMapToValue());
                    }
                    if(polAction.getMaxBuffers()!=null){
                        polActionBean.setMaxBuffers(polAction.getMaxBuffers());
                    }
                    if(polAction.getMaxDepth()!=null){
                        polActionBean.setMaxDepth(polAction.getMaxDepth());
                    }
                    if(polAction.getMaxOutput()!=null){
                        polActionBean.setMaxOutput(polAction.getMaxOutput());
                    }
                    if(polAction.getMinOutput()!=null){
                        polActionBean.setMinOutput(polAction.getMinOutput());
                    }
                    if(polAction.getPriority()!=null){
                        polActionBean.setPriority(polAction.getPriority());
                    }
                    if(polAction.getPriority802()!=null){
                        polActionBean.setPriority802(polAction.getPriority802());
                    }
                    if(polAction.getSharedQueue()!=null){
                        polActionBean.setSharedQueue(polAction.getSharedQueue());
                    }
                    if(polAction.getSlbGroup()!=null){
                        polActionBean.setSlbGroup(polAction.getSlbGroup());
                    }
                    if(polAction.getSrcPriority()!=null){
                        polActionBean.setSrcPriority(polAction.getSrcPriority());
                    }
                    if(polAction.getSrcRewriteIp()!=null){
                        polActionBean.setSrcRewriteIp(polAction.getSrcRewriteIp());
                    }
                    if(polAction.getSrcRewriteNetworkGroup()!=null){
                        polActionBean.setSrcRewriteNetworkGroup(polAction.getSrcRewriteNetworkGroup());
                    }
                    // Port disable, committed and peak rates and burst sizes are optional policing
                    // and port values, each copied only when present.
                    if(polAction.getPortDisable()!=null){
                        polActionBean.setPortDisable(polAction.getPortDisable());
                    }
                    if(polAction.getComInfoRate()!=null){
                        polActionBean.setComInfoRate(polAction.getComInfoRate());
                    }
                    if(polAction.getComBurstSize()!=null){
                        polActionBean.setComBurstSize(polAction.getComBurstSize());
                    }
                    if(polAction.getPeakInfoRate()!=null){
                        polActionBean.setPeakInfoRate(polAction.getPeakInfoRate());
                    }
                    if(polAction.getPeakBurstSize()!=null){
                        polActionBean.setPeakBurstSize(polAction.getPeakBurstSize());
                    }
                    // Mirror and redirect targets come in both slot/port and chassis/slot/port
                    // forms; each is copied independently, so a bean may carry either or both.
                    if(polAction.getMirrorSlotPort()!=null){
                        polActionBean.setMirrorSlotPort(polAction.getMirrorSlotPort());
                    }
                    if(polAction.getMirrorChassisSlotPort()!=null){
                        polActionBean.setMirrorChassisSlotPort(polAction.getMirrorChassisSlotPort());
                    }
                    if(polAction.getMirrorMode()!=null){
                        polActionBean.setMirrorMode(polAction.getMirrorMode());
                    }
                    if(polAction.getRedirSlotPort()!=null){
                        polActionBean.setRedirSlotPort(polAction.getRedirSlotPort());
                    }
                    if(polAction.getRedirChassisSlotPort()!=null){
                        polActionBean.setRedirChassisSlotPort(polAction.getRedirChassisSlotPort());
                    }
                    
                    if(polAction.getRedirAgg()!=null){
                        polActionBean.setRedirAgg(polAction.getRedirAgg());
                    }
                    // The source's textual flag is normalised case-insensitively: "true" or "TRUE"
                    // becomes "YES", "False" becomes "NO", and any other text such as "1" leaves
                    // the bean's colorOnly unset.
                    if(polAction.getColorOnly()!=null){
                        if(polAction.getColorOnly().toLowerCase().equals("true")){
                            polActionBean.setColorOnly("YES");
                        }else{
                            if(polAction.getColorOnly().toLowerCase().equals("false")){
                                polActionBean.setColorOnly("NO");
                            }
                        }
                    }
                    // For RTCP monitoring, ENABLE maps to ENABLE, and every other non-null state,
                    // not only DISABLE, maps to DISABLE.
                    if(polAction.getRTCPMonitoring()!=null){
                        
                        if(polAction.getRTCPMonitoring()==BooleanStatesEnum.ENABLE){
                            polActionBean.setRtcpMonitoring(BooleanStatesEnumOV.ENABLE);
                        }else{
                            polActionBean.setRtcpMonitoring(BooleanStatesEnumOV.DISABLE);
                        }
                    }
                    if(polAction.getRTCPDSCP()!=null){
                        polActionBean.setRtcpDSCP(polAction.getRTCPDSCP());
                    }
                    // Trust DSCP maps only ENABLE and DISABLE. Any other state leaves the bean's
                    // value unset, which differs from the RTCP mapping above.
                    if(polAction.getTrustDSCP()!=null){
                        if(polAction.getTrustDSCP()==BooleanStatesEnum.ENABLE){
                            polActionBean.setTrustDSCP(BooleanStatesEnumOV.ENABLE);
                        }else{
                            if(polAction.getTrustDSCP()==BooleanStatesEnum.DISABLE){
                                polActionBean.setTrustDSCP(BooleanStatesEnumOV.DISABLE);
                            }
                        }
                        
                    }
                    // Only the module's name is kept, as a string, not the module object.
                    if(polAction.getRedirModule()!=null){
                        polActionBean.setRedirModule(polAction.getRedirModule().getName());
                    }
                    
                    actionList.add(polActionBean);
                }
            }catch(Exception e){
                if (e!=null) System.out.println("createPolicyActionList :"+e.getMessage()); // NOSONAR
            }
        }
        return actionList;
    }
    
    
    /**
     * Null input gives an empty list, and null entries inside the list are skipped, so the output
     * can be shorter than the source. Fields that name a group (IP, MAC, slot/port, VLAN,
     * multicast, service, VRF, application) pass through checkSpaceNRemoveQuotes, while literal
     * addresses, ranges and numbers are copied unchanged. An exception prints its message and
     * returns the conditions converted so far.
     */
    private static List<PolicyConditionBean> createPolicyConditionsList(PolicyConditionList polConditionList){
        List<PolicyConditionBean> policyConditionList = new ArrayList<PolicyConditionBean>();
        
        if(polConditionList!=null){
            try{
                PolicyConditionBean polConditionBean;
                PolicyCondition polCondition;
                
                for(int i=0; i<polConditionList.size(); i++){
                    polCondition =	polConditionList.getPolicyCondition(i);
                    if(polCondition!=null){
                        
                        polConditionBean = new PolicyConditionBean();
                        polConditionBean.setStatus(polCondition.getStatus());
                        polConditionBean.setConstant(polCondition.isConstant());
                        if(polConditionBean.getName()!=null){
                            polConditionBean.setName(polCondition.getName());
                        }
                        polConditionBean.setOpsStatus(createPolicyStatus(polCondition.getOpsStatus()));
                        // The 802.1p getter's name starts with a digit, so the bean setter carries
                        // an X prefix.
                        if(polCondition.get802Dot1p()!=null){
                            polConditionBean.setX802Dot1p(polCondition.get802Dot1p());
                        }
                        if(polCondition.getDscpTos()!=null){
                            polConditionBean.setDscpTos(polCondition.getDscpTos());
                        }
                        if(polCondition.getDstIfType()!=null){
                            polConditionBean.setDstIfType(polCondition.getDstIfType());
                        }
                        if(polCondition.getDstIpAddrRange()!=null){
                            polConditionBean.setDstIpAddrRange(polCondition.getDstIpAddrRange());
                        }
                        if(polCondition.getDstIpV6AddrRange()!=null){
                            polConditionBean.setDstIpV6AddrRange(polCondition.getDstIpV6AddrRange());
                        }
                        if(polCondition.getDstIpGroup()!=null){
                            // Group names arrive quoted when they contain a blank, so they are
                            // unquoted here; for example "\"web servers\"" is stored as web
                            // servers.
                            polConditionBean.setDstIpGroup(checkSpaceNRemoveQuotes(polCondition.getDstIpGroup()));
                        }
                        if(polCondition.getDstMacAddr()!=null){
                            polConditionBean.setDstMacAddr(polCondition.getDstMacAddr());
                        }
                        if(polCondition.getDstMacGroup()!=null){
                            polConditionBean.setDstMacGroup(checkSpaceNRemoveQuotes(polCondition.getDstMacGroup()));
                        }
                        if(polCondition.getDstSlotPort()!=null){
                            polConditionBean.setDstSlotPort(polCondition.getDstSlotPort());
                        }
                        if(polCondition.getDstSlotPortGroup()!=null){
                            polConditionBean.setDstSlotPortGroup(checkSpaceNRemoveQuotes(polCondition.getDstSlotPortGroup()));
                        }
                        if(polCondition.getDstPortRange()!=null){
                            polConditionBean.setDstPortRange(polCondition.getDstPortRange());
                        }
                        if(polCondition.getDstVlanGroup()!=null){
                            polConditionBean.setDstVlanGroup(checkSpaceNRemoveQuotes(polCondition.getDstVlanGroup()));
                        }
                        if(polCondition.getDstVlan()!=null){
                            polConditionBean.setDstVlan(polCondition.getDstVlan());
                        }
                        if(polCondition.getMCastIpAddrRange()!=null){
                            // Multicast ranges for IPv4 and IPv6 are kept in separate fields, as
                            // are the unicast source and destination ranges.
                            polConditionBean.setMCastIpAddrRange(polCondition.getMCastIpAddrRange());
                        }
                        if(polCondition.getMCastIpV6AddrRange()!=null){
                            polConditionBean.setMCastIpV6AddrRange(polCondition.getMCastIpV6AddrRange());
                        }
                        if(polCondition.getMCastIpGroup()!=null){
                            polConditionBean.setMCastIpGroup(checkSpaceNRemoveQuotes(polCondition.getMCastIpGroup()));
                        }
                        if(polCondition.getProtocol()!=null){
                            polConditionBean.setProtocol(polCondition.getProtocol());
                        }
                        if(polCondition.getProtocolType()!=null){
                            polConditionBean.setProtocolType(polCondition.getProtocolType());
                        }
                        if(polCondition.getProtocolIcmp()!=null){
                            polConditionBean.setProtocolIcmp(polCondition.getProtocolIcmp());
                        }
                        if(polCondition.getSrcIfType()!=null){
                            polConditionBean.setSrcIfType(polCondition.getSrcIfType());
                        }
                        if(polCondition.getSrcIpAddrRange()!=null){
                            polConditionBean.setSrcIpAddrRange(polCondition.getSrcIpAddrRange());
                        }
                        if(polCondition.getSrcIpV6AddrRange()!=null){
                            polConditionBean.setSrcIpV6AddrRange(polCondition.getSrcIpV6AddrRange());
                        }
                        if(polCondition.getSrcIpGroup()!=null){
                            polConditionBean.setSrcIpGroup(checkSpaceNRemoveQuotes(polCondition.getSrcIpGroup()));
                        }
                        if(polCondition.getSrcMacAddr()!=null){
                            polConditionBean.setSrcMacAddr(polCondition.getSrcMacAddr());
                        }
                        if(polCondition.getSrcMacGroup()!=null){
                            polConditionBean.setSrcMacGroup(checkSpaceNRemoveQuotes(polCondition.getSrcMacGroup()));
                        }
                        if(polCondition.getSrcSlotPort()!=null){
                            polConditionBean.setSrcSlotPort(polCondition.getSrcSlotPort());
                        }
                        if(polCondition.getSrcSlotPortGroup()!=null){
                            polConditionBean.setSrcSlotPortGroup(checkSpaceNRemoveQuotes(polCondition.getSrcSlotPortGroup()));
                        }
                        if(polCondition.getSrcPortRange()!=null){
                            polConditionBean.setSrcPortRange(polCondition.getSrcPortRange());
                        }
                        if(polCondition.getSrcVlanGroup()!=null){
                            polConditionBean.setSrcVlanGroup(checkSpaceNRemoveQuotes(polCondition.getSrcVlanGroup()));
                        }
                        
                        if(polCondition.getSrcVlan()!=null){
                            polConditionBean.setSrcVlan(polCondition.getSrcVlan());
                        }
                        if(polCondition.getSvcGroup()!=null){
                            polConditionBean.setSvcGroup(checkSpaceNRemoveQuotes(polCondition.getSvcGroup()));
                        }
                        if(polCondition.getSvcName()!=null){
                            polConditionBean.setSvcName(polCondition.getSvcName());
                        }
                        if(polCondition.getFragments()!=null){
                            polConditionBean.setFragments(polCondition.getFragments());
                        }
                        if(polCondition.getEtherType()!=null){
                            polConditionBean.setEtherType(polCondition.getEtherType());
                        }
                        if(polCondition.getTcpFlagsMatch()!=null){
                            // The TCP flags match operator is stored under tcpFlagsMatchOp; the
                            // flags and their mask follow as separate raw values.
                            polConditionBean.setTcpFlagsMatchOp(polCondition.getTcpFlagsMatch());
                        }
                        if(polCondition.getTcpFlags()!=null){
                            polConditionBean.setTcpFlags(polCondition.getTcpFlags());
                        }
                        if(polCondition.getTcpFlagsMask()!=null){
                            polConditionBean.setTcpFlagsMask(polCondition.getTcpFlagsMask());
                        }
                        if(polCondition.getTcpEstab()!=null){
                            polConditionBean.setTcpEstab(polCondition.getTcpEstab());
                        }
                        if(polCondition.getInnerSrcVLAN()!=null){
                            polConditionBean.setInnerSrcVLAN(polCondition.getInnerSrcVLAN());
                        }
                        if(polCondition.getInner8021p()!=null){
                            polConditionBean.setInner8021p(polCondition.getInner8021p());
                        }
                        if(polCondition.getVrfName()!=null){
                            polConditionBean.setVrfname(checkSpaceNRemoveQuotes(polCondition.getVrfName()));
                        }
                        // This if has no braces, and the chained else-ifs form one statement under
                        // it. Only VOICE, VIDEO and OTHER are mapped; another value leaves the
                        // bean unset. A line inserted here without braces would change which if
                        // the following code belongs to.
                        if(polCondition.getSipMediaType()!=null)
                            if(polCondition.getSipMediaType()==SIPMediaType.VOICE)
                                polConditionBean.setSipMediaType(SIPMediaTypeForOV.VOICE);
                        	else if (polCondition.getSipMediaType()==SIPMediaType.VIDEO)
                                polConditionBean.setSipMediaType(SIPMediaTypeForOV.VIDEO);
                        	else if (polCondition.getSipMediaType()==SIPMediaType.OTHER)
                                polConditionBean.setSipMediaType(SIPMediaTypeForOV.OTHER);
                        if(polCondition.getAppFpGroup()!=null){
                            polConditionBean.setAppFpGroup(checkSpaceNRemoveQuotes(polCondition.getAppFpGroup()));
                        }
                        if(polCondition.getDpiAppName()!=null){
                            polConditionBean.setDpiAppName(checkSpaceNRemoveQuotes(polCondition.getDpiAppName()));
                        }
                        if(polCondition.getDpiAppGrpName()!=null){
                            polConditionBean.setDpiAppGrpName(checkSpaceNRemoveQuotes(polCondition.getDpiAppGrpName()));
                        }
                        // The VXLAN fields and the inner source MAC, address ranges, protocol
                        // number and L4 ports that follow describe the encapsulated packet; each
                        // is copied only when present. The port is stored under vxlanUdpPort.
                        if(polCondition.getVxlan()!=null){
                            polConditionBean.setVxlan(polCondition.getVxlan());
                        }
                        if(polCondition.getVxlanVni()!=null){
                            polConditionBean.setVxlanVni(polCondition.getVxlanVni());
                        }
                        if(polCondition.getVxlanPort()!=null){
                            polConditionBean.setVxlanUdpPort(polCondition.getVxlanPort());
                        }
                        if(polCondition.getInnerSourceMacAddress()!=null){
                            polConditionBean.setInnerSourceMacAddress(polCondition.getInnerSourceMacAddress());
                        }
                        if(polCondition.getInnerSourceAddressRange()!=null){
                            polConditionBean.setInnerSourceAddressRange(polCondition.getInnerSourceAddressRange());
                        }
                        if(polCondition.getInnerSourceIpv6AddressRange()!=null){
                            polConditionBean.setInnerSourceIpv6AddressRange(polCondition.getInnerSourceIpv6AddressRange());
                        }
                        if(polCondition.getVmprotocolNumber()!=null){
                            polConditionBean.setVmProtocolNumber(polCondition.getVmprotocolNumber());
                        }
                        if(polCondition.getInnerSourceL4Port()!=null){
                            polConditionBean.setInnerSourceL4Port(polCondition.getInnerSourceL4Port());
                        }
                        if(polCondition.getInnerDestinationL4Port()!=null){
                            polConditionBean.setInnerDestinationL4Port(polCondition.getInnerDestinationL4Port());
                        }
                        policyConditionList.add(polConditionBean);
                        
                    }
                }
            }catch(Exception e){
                if (e!=null) System.out.println(" createPolicyConditionsList :"+e.getMessage()); // NOSONAR
            }
        }
        
        return policyConditionList;
    }

    /**
     * A value containing a blank is delivered wrapped in double quotes; in that case
     * the text between the first pair of double quotes is returned, otherwise the input itself.
     *
     * @param inputData
     */

    private static String checkSpaceNRemoveQuotes(String inputData) {
        // Only values containing a blank are split on double quotes. For "\"a b\"" the split gives
        // an empty string and a b, and index 1 is returned. For x "a b" y, index 1 is also a b. A
        // blank with no quotes yields a single element, so the input is returned unchanged. A null
        // input throws, which is why every caller checks for null first.
        if(inputData.contains(" ")){
            String stripper[] = inputData.split("\"");
            if(stripper.length>=2){
                return stripper[1];
            }
        }
        return inputData;
    }

    /**
     * Converts each period by index. Days, months, never-ending and always-valid flags are copied
     * directly. Start and end dates become PolicyDateBean with date and time fields, and start and
     * end time of day become PolicyTimeBean with hour, minute and second only. Null input gives an
     * empty list. An exception prints its message and returns the periods finished so far.
     */
    public static List<PolicyValidityPeriodBean> createPolicyValidityPeriodList(PolicyValidityPeriodList polValidtyList){
        List<PolicyValidityPeriodBean> pvpList = new ArrayList<PolicyValidityPeriodBean>();

        if(polValidtyList!=null){
            try{
                PolicyValidityPeriod pvp = null;
                PolicyValidityPeriodBean pvpBean = null;
                for(int i=0; i < polValidtyList.size(); i++){
                    pvp = polValidtyList.getPolicyValidityPeriod(i);
                    pvpBean = new PolicyValidityPeriodBean();
                    pvpBean.setStatus(pvp.getStatus());
                    pvpBean.setConstant(pvp.isConstant());
                    if(pvpBean.getName()!=null){
                        pvpBean.setName(pvp.getName());
                    }
                    pvpBean.setOpsStatus(createPolicyStatus(pvp.getOpsStatus()));
                    pvpBean.setDays(pvp.getDays());				
                    pvpBean.setNeverEnding(pvp.isNeverEnding());
                    pvpBean.setAllTheTime(pvp.isAlwaysValid());

                    if(pvp.getEndDate()!=null){
                        PolicyDateBean endDateBean = new PolicyDateBean();
                        endDateBean.setDay(pvp.getEndDate().get(Calendar.DAY_OF_MONTH));
                        // Calendar months are zero-based, so one is added: a January end date has
                        // MONTH 0 and is stored as 1, and December 11 becomes 12.
                        endDateBean.setMonth(pvp.getEndDate().get(Calendar.MONTH) + 1);
                        endDateBean.setYear(pvp.getEndDate().get(Calendar.YEAR));
                        // HOUR_OF_DAY is the 24-hour field, so 3 p.m. is stored as 15 rather than
                        // 3.
                        endDateBean.setHour(pvp.getEndDate().get(Calendar.HOUR_OF_DAY));
                        endDateBean.setMinute(pvp.getEndDate().get(Calendar.MINUTE));
                        endDateBean.setSecond(pvp.getEndDate().get(Calendar.SECOND));	
                        pvpBean.setEndDate(endDateBean);	
                    }


                    // Only the clock fields are taken from the time-of-day value; its date part is
                    // ignored.
                    if(pvp.getEndTOD()!=null){
                        PolicyTimeBean endTODBean = new PolicyTimeBean();
                        endTODBean.setHour(pvp.getEndTOD().get(Calendar.HOUR_OF_DAY));
                        endTODBean.setMinute(pvp.getEndTOD().get(Calendar.MINUTE));
                        endTODBean.setSecond(pvp.getEndTOD().get(Calendar.SECOND));
                        pvpBean.setEndTOD(endTODBean);
                    }

                    // The period's name is copied here whenever the source has one.
                    if(pvp.getName()!=null){
                        pvpBean.setName(pvp.getName());
                    }
                    pvpBean.setMonths(pvp.getMonths());

                    if(pvp.getStartDate()!=null){
                        PolicyDateBean startDateBean = new PolicyDateBean();
                        startDateBean.setDay(pvp.getStartDate().get(Calendar.DAY_OF_MONTH));
                        startDateBean.setMonth(pvp.getStartDate().get(Calendar.MONTH) + 1);
                        startDateBean.setYear(pvp.getStartDate().get(Calendar.YEAR));
                        startDateBean.setHour(pvp.getStartDate().get(Calendar.HOUR_OF_DAY));
                        startDateBean.setMinute(pvp.getStartDate().get(Calendar.MINUTE));
                        startDateBean.setSecond(pvp.getStartDate().get(Calendar.SECOND));
                        pvpBean.setStartDate(startDateBean);
                    }

                    if(pvp.getStartTOD()!=null){
                        PolicyTimeBean startTODBean = new PolicyTimeBean();
                        startTODBean.setHour(pvp.getStartTOD().get(Calendar.HOUR_OF_DAY));
                        startTODBean.setMinute(pvp.getStartTOD().get(Calendar.MINUTE));
                        startTODBean.setSecond(pvp.getStartTOD().get(Calendar.SECOND));
                        pvpBean.setStartTOD(startTODBean);
                    }

                    pvpList.add(pvpBean);
                    // Each finished period bean is logged at info level through its toString, once
                    // per period.
                    NGLogger.info(logger,"createPolicyValidityPeriodList() " + pvpBean.toString());
                }
            }catch(Exception e){
                if (e!=null) System.out.println("createPolicyValidityPeriodList :"+e.getMessage()); // NOSONAR
            }
        }
        return pvpList;
    }

    
    /**
     * Never returns null, so every converted rule carries a type bean, empty when the source type
     * is null.
     */
    private static PolicyTypeBean createPolicyType(PolicyType policyType){
        PolicyTypeBean polTypeBean = new PolicyTypeBean();
        if(policyType!=null){
            polTypeBean.setType(policyType.getType());
        }
        return polTypeBean;
    }

    
    /**
     * Fetches all roles in one call for the keys of the iterator's item map, then walks the
     * iterator and builds one PolicyRoleBean per element. Each bean gets a device bean, plus role
     * data when a role is found under the item's IP address. A null item still adds an empty bean,
     * so the list length matches the number of elements returned by the iterator. Any failure is
     * logged and the roles built so far are returned.
     */
    public static List<PolicyRoleBean> createRoleList(DiscoveryIterator deviceIterator, Map<String,Object> portSplitCapableInfoMap,
			DiscoveryDataItemHandler ddiHandler) {
        List<PolicyRoleBean> roleList = new ArrayList<PolicyRoleBean>();
        try{
            // The batch lookup runs before iteration, so the per-item loop only reads from this
            // map, keyed by IP address.
            Map<String,PolicyRole> rolesMap=OV_POLICY_CLIENT.getRoles(deviceIterator.getDiscoveryListItemMap().keySet(),true);

            // This is the caller's iterator object, not a copy, so the loop leaves it exhausted
            // for the caller.
            DiscoveryIterator discIt=deviceIterator;		        
            while(discIt.hasMoreElements()){
                DiscoveryListItem dli=(DiscoveryListItem)discIt.nextElement();		            
                PolicyRoleBean polRoleBean = new PolicyRoleBean();
                if(dli!=null){
                    // Port split data is looked up by the item's unique key here, while the
                    // list-based createRoleList and createRoleBean look it up by IP address. A
                    // missing entry yields an empty map.
                    final Object portSplitCapableInfo = getPortSplitCapableInfo(portSplitCapableInfoMap, dli.getUniqueKeyDLI());
                    // The cast expects a HashMap. Any other stored map type throws
                    // ClassCastException, which the outer catch turns into the end of conversion.
                    DiscoveryListBean device = generateDiscoveryListBean(dli, (HashMap<String,Object>)portSplitCapableInfo, ddiHandler);
                    polRoleBean.setDevice(device);
                    NGLogger.debug(logger,"createRoleList() "+dli.getIpAddress());
                    PolicyRole policyRole=null;
                    // A failing lookup is ignored and treated as no role, so the bean keeps only
                    // its device.
                    try{
                        policyRole=rolesMap.get(dli.getIpAddress());
                    }catch(Exception e){
                    }
                    NGLogger.debug(logger,"policyRole-"+policyRole);
                    if(policyRole!=null){
                        polRoleBean.setStatus(policyRole.getStatus());
                        polRoleBean.setConstant(policyRole.isConstant());
                        if(polRoleBean.getName()!=null){
                            polRoleBean.setName(policyRole.getName());
                        }
                        polRoleBean.setOpsStatus(createPolicyStatus(policyRole.getOpsStatus()));
                        polRoleBean.setIpAddr(policyRole.getIpAddress());
					    
					    polRoleBean.setQosCfg(policyRole.getQosConfig());	
                        polRoleBean.addPolicyList(policyRole.getPoListNames());
                        polRoleBean.setNote(policyRole.getNote());
                        polRoleBean.setRecacheStatus(policyRole.getRecacheStatus());
                        polRoleBean.addPolTbl(policyRole.getMembers());
					    
                    }
                }
                // Added even when the item is null or has no role, so each iterator element yields
                // exactly one bean.
                roleList.add(polRoleBean);
            }
        } catch(Exception e){
            NGLogger.error(logger, "Error policyRoles", e);
        }
        return roleList;
    }

    /**
     * Returns the port split capable info stored under the given key, or an empty map if there is none.
     *
     * @param portSplitCapableInfoMap
     * @param key
     * @return
     */
    private static Object getPortSplitCapableInfo(final Map<String,Object> portSplitCapableInfoMap, String key) {
        // A null map throws here. A missing key and a null value both give a new empty HashMap, so
        // each caller receives its own map.
        final Object portSplitCapableInfo = portSplitCapableInfoMap.get(key);
        if (portSplitCapableInfo == null) {
            return new HashMap<String,Object>();
        } else {
            return portSplitCapableInfo;
        }
    }

    /**
     * Iterate through the whole list of Non Application discovery list items
     * 
     * @param dli
     *            current device
     * @param portSplitCapableInfo
     *            portSplitCapable Info Data
     * @param ddiHandler
     *            discovery data item handler
     * @return Device Bean
     */
    private static DiscoveryListBean generateDiscoveryListBean(DiscoveryListItem dli,
                                                               final HashMap<String,Object> portSplitCapableInfo,
                                                               DiscoveryDataItemHandler ddiHandler) {
    	
        // Copies identity fields from the discovery item, converts the port split data, then fills
        // the others map with a few attributes read through the handler.
        DiscoveryListBean device = new DiscoveryListBean();
        device.setName(dli.getName());        
        device.setIp(dli.getIpAddress());
        device.setDns(dli.getSwitchDns());
        device.setType(dli.getChassisName());
        device.setVersion(dli.getMPMVersion());
        device.setLocation(dli.getLocation());
        device.setStatus(dli.getStatus());
        if(dli.getBaseMacAddress()!=null){
            
        	// The base MAC is stored in its long string form and only when the item has one, so
        	// the device's MAC stays unset otherwise.
        	device.setMacAddress(dli.getBaseMacAddress().toLongString());
        }
        
        // A LinkedHashMap keeps the port split entries in the order the source map returns them,
        // with each string key parsed into an Integer.
        final HashMap<Integer, Integer[]> portSplitCapableInfoConverted = new LinkedHashMap<Integer, Integer[]>();
        
        if (portSplitCapableInfo != null) {
            for (final Map.Entry<String, Object> entry : portSplitCapableInfo.entrySet()) {
                
                final List<Integer> converted = new ArrayList<Integer>();
                
                // Only List values count, and only their Integer elements are kept. For example
                // {"1": [4, "x", 2]} becomes 1 mapped to [4, 2], and {"3": "abc"} becomes 3 mapped
                // to an empty array.
                if (entry.getValue() instanceof List) {
                    final List<Object> l = (List<Object>) entry.getValue();
                    for (final Object object : l) {
                        if (object instanceof Integer) {
                            converted.add((Integer) object);
                        }
                    }
                }
                
                // The key is parsed as a decimal integer, so "12" becomes 12. A non-numeric key
                // throws NumberFormatException, which is not caught in this method and so reaches
                // the caller's catch block.
                final Integer intKey=new Integer(entry.getKey());
                
                portSplitCapableInfoConverted.put(intKey, converted.toArray(new Integer[0]));
            }
        }

        device.setPortSplitCapableInfo(portSplitCapableInfoConverted);
    	
    	// Only these attribute keys are copied into the others map, and only when the handler also
    	// lists them among its non-application keys.
    	List<String> othersAttrs =  Arrays.asList(new String[]{"ChassisName", "OpenFlowEnabled","ChassisInfo"});
    	// From each chassis entry only these two fields are kept; any other fields of the entry
    	// are dropped.
    	List<String> chassisInfoAttrs =  Arrays.asList(new String[]{"chassisRole", "chassisId"});

        Map<String , Object> dboOthers = new HashMap<String , Object>();
        device.setOthers(dboOthers);
        if(dli.getDiscoveredDateTime()!=null){
        	device.setDiscovered(dli.getDiscoveredDateTime().getTime());
        }
        // Each key is read in its own try, so a failing attribute is logged with the device's IP
        // and MAC, and the remaining keys are still processed.
        Set<String> nonAppDLIKeys = ddiHandler.getNonAppKeys();
        for(String key : nonAppDLIKeys){
        	if(othersAttrs.contains(key)){
	        	try{
		        	Object record = ddiHandler.getDiscoveryItem(key, dli);
		        	if("IpAddressesInfo".equals(key)){
		        		Object newRecord = handleIpAddressInfo(record);
		        		dboOthers.put(key, newRecord);
		        	} else if("SysUpTimeMapping".equals(key)){
		        		Object newRecord = handleSysUpTimeMapping(record);
		        		dboOthers.put(key, newRecord);
		        	} else if ("ChassisInfo".equals(key)) {
                        // Chassis records are first turned into maps, then reduced to the allowed
                        // fields. For example, an entry with chassisRole, chassisId and a serial
                        // number keeps only chassisRole and chassisId. An entry with neither field
                        // becomes an empty map but is still added.
                        List<Map<String, Object>> chassisInfoList = handleChassisInfo(record);
		        		List<Map<String,Object>> convertedChassisInfoList = new ArrayList<Map<String,Object>>();
		         		for(Map<String,Object> chassisInfo : chassisInfoList){
                            Map<String, Object> convertedChassisInfo = new HashMap<>();
		        			for(String attr : chassisInfoAttrs){
		        				if(chassisInfo.containsKey(attr)){
		        					convertedChassisInfo.put(attr, chassisInfo.get(attr));
		        				}
		        			}
							convertedChassisInfoList.add(convertedChassisInfo);
		        		}
						dboOthers.put(key, convertedChassisInfoList);
		        	} else {
		        		// Any other allowed key is stored exactly as the handler returned it,
		        		// without conversion.
		        		dboOthers.put(key, record);
		        	}
	        	}catch(Exception e){
	        		NGLogger.error(logger, "PolicyResponseConverter: key="+key+" ip: " + dli.getIpAddress()+", mac:"+(dli.getBaseMacAddress()!=null?dli.getBaseMacAddress().toLongString():"null"), e);
	        	}
        	}
        }
        
        return device;
    }
    
	/**
	 * Turns the record into a map through the model utility; if that throws, the original record
	 * is returned unchanged, so the caller always gets a value to store.
	 */
	private static Object handleSysUpTimeMapping(Object record) {
		try {
			Map<String, Object> map = ModelUtilProvider.getModelUtil().toMap(record);
			return map;
		} catch (Exception e) {
			return record;
		}
	}

    /**
     * Expects a collection and converts each element to a map. If the record is not a collection
     * or a conversion throws, the maps finished so far are returned, possibly an empty list, never
     * the original record.
     */
    private static List<Map<String, Object>> handleChassisInfo(Object record) {
        List<Map<String, Object>> rs = new ArrayList<>();
        try {
            Collection<Object> collection = (Collection<Object>) record;
            for (Object object : collection) {
                rs.add((Map<String, Object>) ModelUtilProvider.getModelUtil().toMap(object));
            }
        } catch (Exception e) {
        }
        return rs;
    }

	/**
	 * Like handleChassisInfo, it converts each element to a map, but on any failure it returns the
	 * original record instead of a partial list.
	 */
	private static Object handleIpAddressInfo(Object record) {
		try {
			List<Object> rs = new ArrayList<Object>();
			Collection<Object> collection = (Collection<Object>)record;
			for(Object object : collection){
				rs.add(ModelUtilProvider.getModelUtil().toMap(object));
			}
			return rs;
		} catch (Exception e) {
			return record;
		}
	}    
    
    

    /**
     * Converts roles by index. When fetchAll is false, roles whose IP address starts with "ALL_"
     * are skipped. The device is attached only when the cached discovery lookup finds the address,
     * but role data is always copied. A failure prints the message and returns the roles built so
     * far.
     */
    public static List<PolicyRoleBean> createRoleList(PolicyRoleList policyRuleList, boolean fetchAll, 
    		Map<String, Object> portSplitCapableInfoMap,  DiscoveryDataItemHandler ddiHandler) {
        List<PolicyRoleBean> roleList = new ArrayList<PolicyRoleBean>();
        try{
            if(policyRuleList!=null){	
                PolicyRole policyRole = null;
                DiscoveryListItem dli = null;
                DiscoveryOperations discoveryOps = ServiceFactory.instance().getDiscoveryOperations();
                for(int i=0; i<policyRuleList.size(); i++){
                    policyRole = policyRuleList.getPolicyRole(i);
                    if(!fetchAll){
                        if(policyRole.getIpAddress().startsWith("ALL_")){
                            continue;
                        }
                    }
                    // Uses the cached discovery lookup; createRoleBean calls getDiscoveryItem
                    // instead.
                    dli = discoveryOps.getCachedDiscoveryItem(policyRole.getIpAddress());
                    PolicyRoleBean polRoleBean = new PolicyRoleBean();
                    if(dli!=null){
                        final Object portSplitCapableInfo = getPortSplitCapableInfo(portSplitCapableInfoMap, policyRole.getIpAddress());
                        DiscoveryListBean device = generateDiscoveryListBean(dli, (HashMap<String,Object>)portSplitCapableInfo, ddiHandler);
                        polRoleBean.setDevice(device);
                    }
                    polRoleBean.setStatus(policyRole.getStatus());
                    polRoleBean.setConstant(policyRole.isConstant());
                    if(polRoleBean.getName()!=null){
                        polRoleBean.setName(policyRole.getName());
                    }
                    polRoleBean.setOpsStatus(createPolicyStatus(policyRole.getOpsStatus()));
                    polRoleBean.setIpAddr(policyRole.getIpAddress());
				    
				    // These role fields are copied without null checks, whereas createRoleBean
				    // guards each of them.
				    polRoleBean.setQosCfg(policyRole.getQosConfig());	
                    polRoleBean.addPolicyList(policyRole.getPoListNames());
                    polRoleBean.setNote(policyRole.getNote());
                    polRoleBean.setRecacheStatus(policyRole.getRecacheStatus());
                    polRoleBean.addPolTbl(policyRole.getMembers());
                    
                    roleList.add(polRoleBean);
                }
            }
        }
        catch(Exception e){
            System.out.println(e.getMessage()); // NOSONAR
        }
        return roleList;
    }

    /**
     * Returns an empty bean, not null, when the role is null. Otherwise it copies the role's
     * fields, guarding each optional one, and attaches the device last and only when a discovery
     * item is found for the role's address. On an exception it prints a fixed message and returns
     * the bean with whatever was set before the failure.
     */
    public static PolicyRoleBean createRoleBean(PolicyRole policyRole, Map<String, Object> portSplitCapableInfoMap,
			DiscoveryDataItemHandler ddiHandler) {
        PolicyRoleBean polRoleBean = null;
        try{
            polRoleBean = new PolicyRoleBean();
            // The discovery operations are fetched before the null check, so they are obtained
            // even for a null role.
            DiscoveryOperations discoveryOps = ServiceFactory.instance().getDiscoveryOperations();
            DiscoveryListItem dli = null;
            if(policyRole!=null){
                polRoleBean.setStatus(policyRole.getStatus());
                polRoleBean.setConstant(policyRole.isConstant());
                if(polRoleBean.getName()!=null){
                    polRoleBean.setName(policyRole.getName());
                }
                polRoleBean.setOpsStatus(createPolicyStatus(policyRole.getOpsStatus()));
                polRoleBean.setIpAddr(policyRole.getIpAddress());
                if(policyRole.getQosConfig()!=null){
                    polRoleBean.setQosCfg(policyRole.getQosConfig());
                }

                if(policyRole.getPoListNames()!=null){
                    polRoleBean.addPolicyList(policyRole.getPoListNames());
                }

                if(policyRole.getNote()!=null){
                    polRoleBean.setNote(policyRole.getNote());
                }
                if(policyRole.getRecacheStatus()!=null){
                    polRoleBean.setRecacheStatus(policyRole.getRecacheStatus());
                }
                if(policyRole.getMembers()!=null){
                    polRoleBean.addPolTbl(policyRole.getMembers());
                }
                
                dli = discoveryOps.getDiscoveryItem(policyRole.getIpAddress());
                if(dli!=null){
                    
                    final Object portSplitCapableInfo = getPortSplitCapableInfo(portSplitCapableInfoMap, policyRole.getIpAddress());
                    DiscoveryListBean device = generateDiscoveryListBean(dli, (HashMap<String,Object>)portSplitCapableInfo, ddiHandler);
                    polRoleBean.setDevice(device);
                }
            }
        } catch(Exception e){
            if (e!=null) System.out.println("Error createRole() "); // NOSONAR
        }
        return polRoleBean;
    }

    /**
     * Builds one PolicyListBean per list object, holding condensed policies made from the named
     * values "Name", "Condition", "Validity Period", "Action" and "Policy Rule Precedence". Any
     * exception, such as a null value or non-numeric precedence, is swallowed, and only the lists
     * completed earlier are returned.
     */
    public static List<PolicyListBean> createPolicyListBean(UnpPolicyListCollection policyListCollection){
        XYTypeAccess[] typeList = null;
        List<PolicyListBean> policyListBeanCollection = new ArrayList<PolicyListBean>();
        try{
            UnpPolicyListObject unpListObj;
            PolicyListBean polListBean;
            UnpPolicyCollection policyCollection ;
            UnpPolicyObject unpPolicy;
            CondensedPolicyBean policyBean;	
            List<CondensedPolicyBean> policies;

            Iterator unpListCollectionIter = policyListCollection.iterator();
            while(unpListCollectionIter.hasNext()){
                unpListObj = (UnpPolicyListObject)unpListCollectionIter.next();
                polListBean = new PolicyListBean();
                policies = new ArrayList<CondensedPolicyBean>();

                if(unpListObj.getPolicyListName()!=null){
                    polListBean.setPolicyListName(unpListObj.getPolicyListName());
                }

                // The "Policies" value is cast to the policy collection; a null or differently
                // typed value throws and ends conversion.
                policyCollection = (UnpPolicyCollection)unpListObj.getValue("Policies");		          
                Iterator unpPolicyIter = policyCollection.iterator();		          
                while(unpPolicyIter.hasNext()){
                    unpPolicy = (UnpPolicyObject)unpPolicyIter.next();		            
                    // Precedence text is parsed with Integer.valueOf, so "30" becomes 30, while
                    // text like "high" throws NumberFormatException. A null value for any of the
                    // five names throws at toString.
                    policyBean = new CondensedPolicyBean(unpPolicy.getValue("Name").toString(),
                                    unpPolicy.getValue("Condition").toString(),unpPolicy.getValue("Validity Period").toString(),
                                    unpPolicy.getValue("Action").toString(),Integer.valueOf(unpPolicy.getValue("Policy Rule Precedence").toString()));
                    policies.add(policyBean);
                }			
                // The list is added only after all its policies are converted, so a list whose
                // conversion fails partway never appears in the result.
                polListBean.setPolicyRule(policies);
                policyListBeanCollection.add(polListBean);
            }
        }
        catch(Exception e){
            
        }
        return policyListBeanCollection;
    }

    /**
     * Same conversion for application fingerprint policy lists, reading the same five named values
     * from each policy and with the same failure behaviour.
     */
    public static List<PolicyListBean> createPolicyListBean(AppFpPolicyListCollection policyListCollection){
        XYTypeAccess[] typeList = null;
        List<PolicyListBean> policyListBeanCollection = new ArrayList<PolicyListBean>();
        try{
            AppFpPolicyListObject appListObj;
            PolicyListBean polListBean;
            AppFpPolicyCollection policyCollection ;
            AppFpPolicyObject appPolicy;
            CondensedPolicyBean policyBean;	
            List<CondensedPolicyBean> policies;

            Iterator appListCollectionIter = policyListCollection.iterator();
            while(appListCollectionIter.hasNext()){
                appListObj = (AppFpPolicyListObject)appListCollectionIter.next();
                polListBean = new PolicyListBean();
                policies = new ArrayList<CondensedPolicyBean>();

                if(appListObj.getPolicyListName()!=null){
                    polListBean.setPolicyListName(appListObj.getPolicyListName());
                }

                policyCollection = (AppFpPolicyCollection)appListObj.getValue("Policies");		          
                Iterator appFpPolicyIter = policyCollection.iterator();		          
                while(appFpPolicyIter.hasNext()){
                    appPolicy = (AppFpPolicyObject)appFpPolicyIter.next();		            
                    policyBean = new CondensedPolicyBean(appPolicy.getValue("Name").toString(),
                                    appPolicy.getValue("Condition").toString(),appPolicy.getValue("Validity Period").toString(),
                                    appPolicy.getValue("Action").toString(),Integer.valueOf(appPolicy.getValue("Policy Rule Precedence").toString()));
                    policies.add(policyBean);
                }			
                polListBean.setPolicyRule(policies);
                policyListBeanCollection.add(polListBean);
            }
        }
        catch(Exception e){
            
        }
        return policyListBeanCollection;
    }

    /**
     * Builds one bean per network group with name, status and constant flag, then passes each
     * subnet's address and long-hand mask to the bean's table in array order. An exception, for
     * example from a null subnet array, is swallowed, and the groups already finished are
     * returned.
     */
    public static List<PolicyNetworkGroupBean> createPolicyNetworkGroupBean(PolicyNetworkGroupList policyNetworkGroupCollection){

        List<PolicyNetworkGroupBean> policyNwGrpBeanCollection = new ArrayList<PolicyNetworkGroupBean>();
        try{		    	
            Iterator nwGrpCollectionIter = policyNetworkGroupCollection.iterator();
            while(nwGrpCollectionIter.hasNext()){
                PolicyNetworkGroup networkGroupObject = (PolicyNetworkGroup)nwGrpCollectionIter.next();
                PolicyNetworkGroupBean policyNwGrp = new PolicyNetworkGroupBean();
                policyNwGrp.setName(networkGroupObject.getName());
                policyNwGrp.setStatus(networkGroupObject.getStatus());
                policyNwGrp.setConstant(networkGroupObject.isConstant());

                IpAddrSubnet[] ipSubnets = networkGroupObject.getIpAddresses();
                for(int i=0; i < ipSubnets.length; i++){
                    policyNwGrp.setNetworkIpSubnetTable(ipSubnets[i].getIpAddress(), ipSubnets[i].getLongHandMask());
                }

                policyNwGrpBeanCollection.add(policyNwGrp);
            }
        }
        catch(Exception e){
            
        }
        return policyNwGrpBeanCollection;
    }


    /**
     * Builds one bean per MAC group, adding each address in its long string form in array order.
     * An exception is swallowed, and the groups finished so far are returned.
     */
    public static List<PolicyMacGroupBean> createPolicyMacGroupBean(PolicyMacGroupList policyMacGroupCollection){

        List<PolicyMacGroupBean> policyMacGrpBeanCollection = new ArrayList<PolicyMacGroupBean>();
        try{		    	
            Iterator macGrpCollectionIter = policyMacGroupCollection.iterator();
            while(macGrpCollectionIter.hasNext()){
                PolicyMacGroup macGroupObject = (PolicyMacGroup)macGrpCollectionIter.next();
                PolicyMacGroupBean policyMacGrp = new PolicyMacGroupBean();
                policyMacGrp.setName(macGroupObject.getName());
                policyMacGrp.setStatus(macGroupObject.getStatus());
                policyMacGrp.setConstant(macGroupObject.isConstant());

                MacAddress[] macs = macGroupObject.getMacAddresses();
                for(int i=0; i < macs.length; i++){
                    policyMacGrp.addMacAddress(macs[i].toLongString());
                }

                policyMacGrpBeanCollection.add(policyMacGrp);
            }
        }
        catch(Exception e){
            
        }
        return policyMacGrpBeanCollection;
    }

    /**
     * Builds one bean per VLAN group, adding each entry from getStrings unchanged in order. An
     * exception is swallowed, and the groups finished so far are returned.
     */
    public static List<PolicyVlanGroupBean> createPolicyVlanGroupBean(PolicyVlanGroupList policyVlanGroupCollection){

        List<PolicyVlanGroupBean> policyVlanGrpBeanCollection = new ArrayList<PolicyVlanGroupBean>();
        try{		    	
            Iterator vlanGrpCollectionIter = policyVlanGroupCollection.iterator();
            while(vlanGrpCollectionIter.hasNext()){
                PolicyVlanGroup vlanGroupObject = (PolicyVlanGroup)vlanGrpCollectionIter.next();
                PolicyVlanGroupBean policyVlanGrp = new PolicyVlanGroupBean();
                policyVlanGrp.setName(vlanGroupObject.getName());
                policyVlanGrp.setStatus(vlanGroupObject.getStatus());
                policyVlanGrp.setConstant(vlanGroupObject.isConstant());

                String[] vlans = vlanGroupObject.getStrings();
                for(int i=0; i < vlans.length; i++){
                    policyVlanGrp.addVlan(vlans[i]);
                }

                policyVlanGrpBeanCollection.add(policyVlanGrp);
            }
        }
        catch(Exception e){
            
        }
        return policyVlanGrpBeanCollection;
    }

    /**
     * Builds one bean per service with its protocol value string. A source or destination port
     * bean is built only when that port and its range exist. Its name defaults to the port's own
     * name and is replaced by the name of the first entry in the UDP or TCP port list whose range
     * is equal. An exception is swallowed, and the services finished so far are returned.
     */
    public static List<PolicyServiceBean> createPolicyServiceBean(PolicyServiceList policyServiceCollection){

        List<PolicyServiceBean> policyServiceColl = new ArrayList<PolicyServiceBean>();
        try{		    	
            Iterator serviceCollectionIter = policyServiceCollection.iterator();
            while(serviceCollectionIter.hasNext()){
                PolicyService serviceObject = (PolicyService)serviceCollectionIter.next();
                PolicyServiceBean policyService = new PolicyServiceBean();
                policyService.setName(serviceObject.getName());
                policyService.setStatus(serviceObject.getStatus());
                policyService.setConstant(serviceObject.isConstant());

                policyService.setProtocol(serviceObject.getProtocol().getValueAsString());

                if ( serviceObject.getSrcSvcPort() != null ){
                    if ( serviceObject.getSrcSvcPort().getPortRange() != null ){
                        PolicyServicePortBean srcSvcPort = new PolicyServicePortBean();


                        PolicyServicePortList policyServicePortCollection = null;
                        srcSvcPort.setName( serviceObject.getSrcSvcPort().getName() );
                        // The protocol must match "UDP" or "TCP" exactly and case-sensitively; for
                        // any other protocol no port list is fetched and the port keeps its own
                        // name. The list is requested from the client again for every port
                        // converted.
                        if ( serviceObject.getProtocol().getProtocolString().equals("UDP") ){
                            policyServicePortCollection = OvPolicyClient.instance().getServicePortsUdp();
                        }else if ( serviceObject.getProtocol().getProtocolString().equals("TCP") ){
                            policyServicePortCollection = OvPolicyClient.instance().getServicePortsTcp();
                        }

                        if ( policyServicePortCollection != null ){
                            Iterator servicePortIter = policyServicePortCollection.iterator();
                            while ( servicePortIter.hasNext() ){
                                PolicyServicePort servicePortObject = (PolicyServicePort)servicePortIter.next();
                                // The first port whose range equals this service's range wins, and
                                // the search stops there.
                                if ( servicePortObject.getPortRange().equals(serviceObject.getSrcSvcPort().getPortRange()) ){
                                    srcSvcPort.setName( servicePortObject.getName() );
                                    break;
                                }
                            }
                        }

                        srcSvcPort.setStatus( serviceObject.getSrcSvcPort().getStatus() );

                        srcSvcPort.setConstant( serviceObject.getSrcSvcPort().isConstant());
                        if( serviceObject.getSrcSvcPort().getPortRange() != null ){
                            srcSvcPort.setPortNumber( convertServicePortRange( serviceObject.getSrcSvcPort().getPortRange() ) );
                        }

                        if( serviceObject.getSrcSvcPort().getProtocol().toString() != null ){
                            srcSvcPort.setProtocol( serviceObject.getSrcSvcPort().getProtocol().getProtocolString() );
                        }
                        policyService.setSrcServicePort(srcSvcPort);
                    }
                }

                // The destination port follows the same steps as the source port above, including
                // the name lookup by equal range.
                if ( serviceObject.getDstSvcPort() != null ){
                    if ( serviceObject.getDstSvcPort().getPortRange() != null ){
                        PolicyServicePortBean dstSvcPort = new PolicyServicePortBean();

                        PolicyServicePortList policyServicePortCollection = null;
                        dstSvcPort.setName( serviceObject.getDstSvcPort().getName() );
                        if ( serviceObject.getProtocol().getProtocolString().equals("UDP") ){
                            policyServicePortCollection = OvPolicyClient.instance().getServicePortsUdp();
                        }else if ( serviceObject.getProtocol().getProtocolString().equals("TCP") ){
                            policyServicePortCollection = OvPolicyClient.instance().getServicePortsTcp();
                        }

                        if ( policyServicePortCollection != null ){
                            Iterator servicePortIter = policyServicePortCollection.iterator();
                            while ( servicePortIter.hasNext() ){
                                PolicyServicePort servicePortObject = (PolicyServicePort)servicePortIter.next();
                                if ( servicePortObject.getPortRange().equals(serviceObject.getDstSvcPort().getPortRange()) ){
                                    dstSvcPort.setName( servicePortObject.getName() );
                                    break;
                                }
                            }
                        }

                        dstSvcPort.setStatus( serviceObject.getDstSvcPort().getStatus() );


                        dstSvcPort.setConstant( serviceObject.getDstSvcPort().isConstant());
                        if( serviceObject.getDstSvcPort().getPortRange() != null ){
                            dstSvcPort.setPortNumber( convertServicePortRange( serviceObject.getDstSvcPort().getPortRange() ) );
                        }

                        if( serviceObject.getDstSvcPort().getProtocol().toString() != null ){
                            dstSvcPort.setProtocol( serviceObject.getDstSvcPort().getProtocol().getProtocolString() );
                        }
                        policyService.setDstServicePort(dstSvcPort);
                    }
                }

                policyServiceColl.add(policyService);
            }
        }
        catch(Exception e){
            
        }
        return policyServiceColl;
    }

    /**
     * Builds one bean per service group; the protocol number comes from the value string, and the
     * service list and mode are passed through unchanged. An exception is swallowed, and the
     * groups finished so far are returned.
     */
    public static List<PolicyServiceGroupBean> createPolicyServiceGroupBean(PolicyServiceGroupList policyServiceGrpCollection){

        List<PolicyServiceGroupBean> policyServiceGrpColl = new ArrayList<PolicyServiceGroupBean>();
        try{		    	
            Iterator serviceGrpCollectionIter = policyServiceGrpCollection.iterator();
            while(serviceGrpCollectionIter.hasNext()){
                PolicyServiceGroup serviceGroupObject = (PolicyServiceGroup)serviceGrpCollectionIter.next();
                PolicyServiceGroupBean policyServiceGrp = new PolicyServiceGroupBean();
                policyServiceGrp.setName(serviceGroupObject.getName());
                policyServiceGrp.setStatus(serviceGroupObject.getStatus());
                policyServiceGrp.setConstant(serviceGroupObject.isConstant());

                policyServiceGrp.setProtocolNumber(serviceGroupObject.getProtocol().getValueAsString());
                policyServiceGrp.setService(serviceGroupObject.getServiceList());
                policyServiceGrp.setServiceMode(serviceGroupObject.getServiceMode());
                policyServiceGrpColl.add(policyServiceGrp);
            }
        }
        catch(Exception e){
            
        }
        return policyServiceGrpColl;
    }

    /**
     * Builds one bean per service port with its protocol string and converted range. A port with a
     * null range throws in convertServicePortRange, which ends conversion with the ports already
     * finished.
     */
    public static List<PolicyServicePortBean> createPolicyServicePortBean(PolicyServicePortList policyServicePortCollection){

        List<PolicyServicePortBean> policyServiceColl = new ArrayList<PolicyServicePortBean>();
        try{		    	
            Iterator serviceCollectionIter = policyServicePortCollection.iterator();
            while(serviceCollectionIter.hasNext()){
                PolicyServicePort servicePortObject = (PolicyServicePort)serviceCollectionIter.next();
                PolicyServicePortBean policyService = new PolicyServicePortBean();
                policyService.setName(servicePortObject.getName());
                policyService.setStatus(servicePortObject.getStatus());
                policyService.setConstant(servicePortObject.isConstant());

                policyService.setProtocol(servicePortObject.getProtocol().getProtocolString());

                policyService.setPortNumber(convertServicePortRange(servicePortObject.getPortRange()));

                policyServiceColl.add(policyService);

            }
        }
        catch(Exception e){
            
        }
        return policyServiceColl;
    }

    /**
     * Copies the start and end port numbers into a new range bean; a null range throws because
     * there is no guard here.
     */
    public static PolicyServicePortRange convertServicePortRange(ServicePortRange svrPortRange){
        return(new PolicyServicePortRange(svrPortRange.getPortNumber(), svrPortRange.getPortEndNumber()));
    }

    /**
     * Each resource becomes a bean from four named string values: name, destination IP,
     * destination subnet and destination service group. An exception is swallowed, and the
     * resources finished so far are returned.
     */
    public static List<PolicyResourceBean> createResourceBean(UnpResourceCollection resourceCollection){

        List<PolicyResourceBean> policyResourceCollection = new ArrayList<PolicyResourceBean>();
        UnpResourceObject unpObj = null;
        PolicyResourceBean polResBean = null;
        Iterator unpIter;

        try{			    
            unpIter = resourceCollection.iterator();
            while(unpIter.hasNext()){
                unpObj = (UnpResourceObject)unpIter.next();
                polResBean = new PolicyResourceBean();
                polResBean.setName(unpObj.getValueAsString("Name"));
                polResBean.setDestinationIp(unpObj.getValueAsString("Destination IP"));
                polResBean.setDestinationSubnet(unpObj.getValueAsString("Destination Subnet"));
                polResBean.setServiceGroup(unpObj.getValueAsString("Destination Service Group"));
                policyResourceCollection.add(polResBean);
            }
        }catch(Exception e){
            
        }
        return policyResourceCollection;
    }

    /**
     * Builds one bean per resource group with its name and its nested "Resources" converted by
     * createResourceBean. That method catches its own errors, so a bad or null resource collection
     * gives the group a shorter or empty resource list instead of dropping the group.
     */
    public static List<PolicyResourceGroupBean> createResourceGroupBean(UnpResourceGroupCollection resourceCollection){

        List<PolicyResourceGroupBean> policyResourceCollection = new ArrayList<PolicyResourceGroupBean>();
        UnpResourceGroupObject unpGrpObj = null;
        PolicyResourceGroupBean resGrpBean = null;
        Iterator unpIter;

        try{			    
            unpIter = resourceCollection.iterator();
            while(unpIter.hasNext()){
                unpGrpObj = (UnpResourceGroupObject)unpIter.next();
                resGrpBean = new PolicyResourceGroupBean();
                resGrpBean.setName(unpGrpObj.getValueAsString("Name"));
                // A "Resources" value of another type throws ClassCastException here, outside
                // createResourceBean, which ends conversion with the groups finished so far.
                resGrpBean.setResource(createResourceBean((UnpResourceCollection)unpGrpObj.getValue("Resources")));
                policyResourceCollection.add(resGrpBean);
            }
        }catch(Exception e){
            
        }

        return policyResourceCollection;
    }
}
