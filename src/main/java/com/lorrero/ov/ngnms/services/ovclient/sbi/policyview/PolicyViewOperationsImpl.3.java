package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.policies.shared.AppFpPolicyListCollection;
import com.alcatel.ov1.policies.shared.IPolicyObject;
import com.alcatel.ov1.policies.shared.OpsStatus;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyRole;
import com.alcatel.ov1.policies.shared.PolicyRoleList;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.SnmpSvcRemoteResExc;
import com.alcatel.ov1.policies.shared.UnpPolicyListCollection;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoTemplate;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.CondensedPolicyBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ExpertPolicyFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ExpertPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NotifySwitchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NotifySwitchUsingPolicyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NotifySwitchUsingPolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PendingNotificationDeviceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PendingNotificationDeviceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyExpertResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyListBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyObjectValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRoleBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRuleObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidationResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryDataItemHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;

import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class PolicyViewOperationsImpl implements PolicyViewOperations {

    @Autowired
    NGMongoTemplate mongoTemplate;

    @Autowired
    DiscoveryDataItemHandler discoveryDataItemHandler;
    
    OvPolicyClient ovPolicyClient = OvPolicyClient.instance();

    private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");
	
    enum NotificationType {
		NOTIFY_ALL,
		NOTIFY_BY_DEVICE,
		NOTIFY_BY_POLICYNAME;
	}

	class NotifySwitch implements Runnable {

		PolicyRoleList policyRoleList = null;

		NotificationType notifyType = NotificationType.NOTIFY_ALL;
		
		String[] policyNames = null;

		public NotifySwitch() {

			notifyState = 101; // in progress
			notifyError = "";
			notifyType = NotificationType.NOTIFY_ALL;
		}

		NotifySwitch(PolicyRoleList policyRolesToBeNotified) {
			this();
			notifyType = NotificationType.NOTIFY_BY_DEVICE;
			policyRoleList = policyRolesToBeNotified;
		}

		NotifySwitch(String...policyNames) {
			this();
			notifyType = NotificationType.NOTIFY_BY_POLICYNAME;
			this.policyNames = policyNames;
		}
		
		@Override
		public void run() {
			
			OvPolicyClient ovPolicyClientInstance = ovPolicyClient;

			try {
				NGLogger.debug(logger,"NotifySwitch Start ...");		          
				switch (notifyType) {
					case NOTIFY_ALL:
					case NOTIFY_BY_DEVICE:
						ovPolicyClientInstance.notifyRoles(policyRoleList);
						break;

					case NOTIFY_BY_POLICYNAME:
						if (null == policyNames || policyNames.length < 1) {
							notifyState = 103;
							notifyError = "Error applying profiles to switch: empty policy list.";							
							return;
						}
						
						for (String policyName : policyNames) {
							ovPolicyClientInstance.notifyRoles(policyName);
						}						
						break;

					default:
						logger.warn("Not support {} case.", notifyType);
						break;
				}

				NGLogger.debug(logger,"NotifySwitch End ...");
				notifyState = 102; // finished
			} catch (Exception ite) {
				try {
					throw ite.getCause();
				} catch (Throwable e) {  
				   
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
					notifyState = 103; // error
					notifyError = msg;
				}
			}
		}

	}

	static String notifyError= "";

	static int notifyState = 100; 

	OperationsContext OpsCtx;

	ExecutorService policyViewExceutors = Executors.newFixedThreadPool(24);
	    
	@Override
	public PendingNotificationDeviceResponseObject notifySwitches(NotifySwitchRequestObject policyRequest) throws Exception {
					
		
		try {
		      
			OvPolicyClient ovPolicyClientInstance = ovPolicyClient;
						PendingNotificationDeviceResponseObject response = new PendingNotificationDeviceResponseObject(policyRequest.getUniqueRequestId());
			
						PolicyRoleList policyRoleList = new PolicyRoleList();

						//start fetching roles here
			
						Map<String,PolicyRole> policyRoleMap = ovPolicyClientInstance.getRoles(policyRequest.getIpAddress(), true);

                        policyRoleList.addAll(policyRoleMap.values());
			    
						policyViewExceutors.submit(new NotifySwitch(policyRoleList));

            response.setSessionKey(OpsCtx.getSessKey());
            response.setStatus(notifyState);
            response.setOvResponseObject(notifyError);
            return response;
            
		} catch (Exception e) {
		  logger.error("Error notifySwitches ", e);
	      throw new Exception("ERROR.NOTIFY: " + e.getMessage());
      }
	}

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
	    Criteria criteria = new Criteria().orOperator(criteria1, criteria2, criteria3);
	    
	    Query  supportedDevicesQuery = new Query(criteria);
	    supportedDevicesQuery.fields().include("managedIp");
	    List<String> supportedDevices = mongoTemplate.find(supportedDevicesQuery, Device.class).parallelStream()
	                                              .map((device)-> device.getIpAddress().getHostAddress())
	                                              .collect(Collectors.toList());
	                                              
	    while (it.hasNext()) {
	      PolicyRole policyRole = (PolicyRole)it.next();
	      if(supportedDevices.contains(policyRole.getIpAddress())){
	        ipAddresses.add(policyRole.getIpAddress());
	      }
	    }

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
		        policyRule = ruleInstance.getRule(policyRequest.getPolicyRule().getName());
		        NGLogger.debug(logger,"Delete Policy .."); 
		        
		        status = deleteExpertPolicy(policyRule, ruleInstance,
						policyRequest.isSkipInUseCheck());				
		        
		        
		      }
		    else {
		    	//Add or Modify policy
		    	
		    	//create policy rule bean and validate it
		    	
			     PolicyRequestConverter polConvertor = new PolicyRequestConverter();
			      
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
						  
						      try {
								rolesMap = ruleInstance.getRoles(ipAddrList, false);
							} catch (ServerException srvEx) {
								NGLogger.error(logger, "LDAP Error", srvEx);
								throw new Exception(srvEx.getMessage());
							} catch (Exception ex) {
								NGLogger.error(logger, "Role Error", ex); 
							}
						  
									      
						  PolicyRoleList rolesForCurrentPolicy = new PolicyRoleList();
	
						  for (int cnt =0; cnt < ipAddrList.size(); cnt++) {
						      String ipAddr = ipAddrList.get(cnt);
						      PolicyRole policyRole = rolesMap.get(ipAddr);
						      if (policyRole != null){
						    	  policyRole.setStatus(10);
						    	  rolesForCurrentPolicy.add(policyRole);
						      }
						  }
						  
						  
						  NGLogger.debug(logger,"Updating Policy"); 
						  
						  status = setPolicyNotForAll(policyRule, rolesForCurrentPolicy, ruleInstance);
						  
						  
						  response.setSessionKey(OpsCtx.getSessKey());
				    }
		    	
		    }
		         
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
	
	private boolean setPolicyNotForAll(PolicyRule policyRule,
                                        PolicyRoleList rolesForCurrentPolicy, 
                                        OvPolicyClient ruleInstance) 
                                        throws Exception {
                                        	
		
      String policyName = policyRule.getName();
      
      boolean status = true;
      
      // if policy is applied to all switches, remove it from the for-all set
      // and write the rule back with status 10
      try {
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
          policyChanged = !policyRule.contentsEquals(policyRuleFromDb);
        } catch (Exception ex){
          return status;
        }
      }

      if (policyChanged) {
        try {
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
        ldapRoles = ruleInstance.getRoles();
      } catch (Exception e){
        status = false;
        return status;
      }
      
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

	private boolean deleteExpertPolicy(PolicyRule policyRule,OvPolicyClient ruleInstance, boolean isSkipInUseCheck) throws Exception {
		
		
		boolean status = false;
		String policyName = policyRule.getName();
					    	        	       	 
	       // Cannot delete the OneTouch Policy.
	       if (policyName.startsWith("OneTouch")) {
	    	   System.out.println("One Touch Rule Not Deleting "+ policyName);
	    	   throw new Exception("ERROR.CANNOT.DELETE.ONETOUCH.POLICY");
	       }
	       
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
            policyRule.setStatus(15);           
          } catch (Exception e1) {
            throw new Exception(e1);
          }

          try {
            transformedPolicy = ruleInstance.ruleIsForAll(policyName);
            policyRoleList = ruleInstance.getRoles(policyName);            
          } catch (Exception ex) {
            throw new Exception(ex);    
          }
              
          if (!transformedPolicy) {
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
	        status = true;
	    
    	return status;
		
	}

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
}
