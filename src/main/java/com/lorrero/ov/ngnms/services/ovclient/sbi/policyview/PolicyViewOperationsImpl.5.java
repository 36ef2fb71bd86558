package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;
import com.alcatel.ov1.policies.shared.MulticastGroup;
import com.alcatel.ov1.policies.shared.OpsStatus;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyMacGroup;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroup;
import com.alcatel.ov1.policies.shared.PolicyNetworkGroupList;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyRuleList;
import com.alcatel.ov1.policies.shared.PolicyService;
import com.alcatel.ov1.policies.shared.PolicyServiceGroup;
import com.alcatel.ov1.policies.shared.PolicyServiceGroupList;
import com.alcatel.ov1.policies.shared.PolicyServiceList;
import com.alcatel.ov1.policies.shared.PolicyVlanGroup;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.L2MacGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.NetworkGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyGroupsCheckRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyGroupsCheckResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMacGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMulticastNetworkGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyMulticastNetworkGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNetworkGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyVlanGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyVlanGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceGroupsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.VlanGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Policy view operations that fetch and apply network, MAC, VLAN, multicast and service
 * groups and services, and check whether groups are in use.
 */
public class PolicyViewOperationsImpl implements PolicyViewOperations {

	@Autowired
	GroupMongoCheckInUseUtil groupMongoCheckInUseUtil;

	OvPolicyClient ovPolicyClient=OvPolicyClient.instance();

	private static Logger logger = LoggerFactory.getLogger("PolicyViewOperationsImpl");

	OperationsContext OpsCtx;

	//----------------- Retrieve Operations Start -----------------------------------

	@Override
	public PolicyNetworkGroupResponseObject getNetworkGroups(NetworkGroupsFetchRequestObject policyRequest) throws Exception {

		PolicyNetworkGroupResponseObject response = new PolicyNetworkGroupResponseObject(policyRequest.getUniqueRequestId());

		PolicyNetworkGroupList policyNwGroupCollection = ovPolicyClient.getNetworkGroups() ;        

		response.setPolicyNetworkGroups(PolicyResponseConverter.createPolicyNetworkGroupBean(policyNwGroupCollection));

		response.setSessionKey(OpsCtx.getSessKey());
		response.setStatus(0);
		return response;
	}


	@Override
	public PolicyNetworkGroupResponseObject getMultiCastNetworkGroups(PolicyMulticastNetworkGroupsFetchRequestObject policyRequest) throws Exception {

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
		for(int i=0;i<macGrpNames.size();i++){
			System.out.println(macGrpNames.get(i).toString());
		}

		for (int i=0 ; i<policMacList.size() ; i++) {
			int status=10;

			PolicyMacGroup polMacGroup = PolicyRequestConverter.convertMacGroupsPolicyObject(policMacList.get(i));

			// For delete and create operation check for proper name
			if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE){
				status = 15;
				if(!macGrpNames.contains(polMacGroup.getName())){
					// Check if this is the first usage for an exception message that includes the group name
					if(!er){ errorString = "ITEM.NOT.PRESENT "+polMacGroup.getName(); er = true;}
					else errorString += ", " + polMacGroup.getName();
				}
			}
			else if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_CREATE){
				System.out.println(macGrpNames.toArray().toString());
				if(macGrpNames.contains(polMacGroup.getName())){
					// Check if this is the first usage for an exception message that includes the group name
					if(!er){ errorString = "ITEM.WITH.SAME.NAME.EXISTS "+polMacGroup.getName(); er = true;}
					else errorString += ", " + polMacGroup.getName();
				}
			}

			if( (!ovPolicyClient.macGroupInUse(polMacGroup)) && (!groupMongoCheckInUseUtil.mongoMacGroupInUse(polMacGroup))
					|| (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT)){

				NGLogger.debug(logger, "Applying setting in LDAP  "+polMacGroup.getName());
				try {
					polMacGroup.setStatus(status);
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

		String errorString = "IN.USE";
		boolean er = false;
		PolicyVlanGroupResponseObject response = new PolicyVlanGroupResponseObject(policyRequest.getUniqueRequestId());

		List<PolicyVlanGroupBean> policyVlanGroupsList = policyRequest.getPolicyVlanGroups();

		// rules are fetched first; the result itself is not used
		try {
			ovPolicyClient.getRules(false);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("ERROR.VLANGROUPS.FAILED.FETCH");       
		}

		for (int i=0 ; i<policyVlanGroupsList.size() ; i++) {
			int status=10;

			PolicyVlanGroup polVanGroup = PolicyRequestConverter.convertVlanGroupsPolicyObject(policyVlanGroupsList.get(i));

			if(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE){
				status = 15;
			}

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
		String errorString = "IN.USE";
		boolean er = false;
		PolicyNetworkGroupResponseObject response = new PolicyNetworkGroupResponseObject(policyRequest.getUniqueRequestId());
		List<PolicyNetworkGroupBean> policyNetworkGroups = policyRequest.getPolicyNetworkGroups();

		PolicyNetworkGroup polNwGroup = null;

		// rules are fetched first; the result itself is not used
		try {
			ovPolicyClient.getRules(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (policyNetworkGroups != null) { 
			for (int i=0 ; i<policyNetworkGroups.size() ; i++) {

				polNwGroup = PolicyRequestConverter.convertIpNetwrokGroupsPolicyObject(policyNetworkGroups.get(i));
				polNwGroup.setStatus(10);

				//Delete network groups
				if (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
					polNwGroup.setStatus(15);
				}

				if( (!ovPolicyClient.ipGroupInUse(polNwGroup)) && (!groupMongoCheckInUseUtil.mongoIpGroupInUse(polNwGroup))
						|| (policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT)){
					response.setStatus(0);
					OpsStatus result = ovPolicyClient.setNetworkGroup(polNwGroup);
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
	
	@Override
	public PolicyGroupsCheckResponseObject validatePolicyGroup(PolicyGroupsCheckRequestObject request) throws Exception {
		PolicyGroupsCheckResponseObject response=new PolicyGroupsCheckResponseObject(request.getUniqueRequestId());
		PolicyRuleList policyRuleList=null;
		boolean isUse=Boolean.FALSE;

		response.setIsSuccess(Boolean.TRUE);

		try {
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
			default:
				response.setIsSuccess(Boolean.FALSE);
				response.setMessage(request.getGroupType()+" is not exists");
				break;
			}
			
			response.setPolicyNames(getNamesByPolicyRuleList(policyRuleList));
			response.setIsUse(isUse);
			response.setGroupName(request.getGroupName());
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

			try {
				if( (ovPolicyClient.ipGroupInUse(polNwGroup) || groupMongoCheckInUseUtil.mongoIpGroupInUse(polNwGroup)) && 
						 (policyRequest.getRequest() != AbstractRequestObject.RequestType.REQUEST_EDIT))
					{
						NGLogger.debug(logger, "IN.USE Exception");	
						// Check if this is the first usage for an exception message that includes the group name
						if(!er){ errorString = "IN.USE "+polNwGroup.getName(); er = true;}
						else errorString += ", " + polNwGroup.getName();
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

		String errorString = "IN.USE";
		boolean er = false;
		int status=0;

		NGLogger.debug(logger, "Setting service  applyServices()");

		PolicyServiceResponseObject response = new PolicyServiceResponseObject(policyRequest.getUniqueRequestId());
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
				if((!ovPolicyClient.serviceInUse(polService))&&(!groupMongoCheckInUseUtil.mongoServiceInUse(polService)) || 
						(policyRequest.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT)){
					OpsStatus result = ovPolicyClient.setService(polService);
					if(!result.success()){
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
}
