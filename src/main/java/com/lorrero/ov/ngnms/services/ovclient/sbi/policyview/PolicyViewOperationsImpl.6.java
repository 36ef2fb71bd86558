package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;
import com.alcatel.ov1.policies.shared.IPolicyObject;
import com.alcatel.ov1.policies.shared.OpsStatus;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.policies.shared.PolicyCondition;
import com.alcatel.ov1.policies.shared.PolicyRole;
import com.alcatel.ov1.policies.shared.PolicyRoleList;
import com.alcatel.ov1.policies.shared.PolicyRule;
import com.alcatel.ov1.policies.shared.PolicyServiceGroup;
import com.alcatel.ov1.policies.shared.PolicyServicePort;
import com.alcatel.ov1.policies.shared.PolicyServicePortList;
import com.alcatel.ov1.policies.shared.PolicyValidator;
import com.alcatel.ov1.policies.shared.PolicyValidityPeriodList;
import com.alcatel.ov1.policies.shared.TcpServicePort;
import com.alcatel.ov1.policies.shared.UdpServicePort;
import com.alcatel.ov1.policies.shared.UnpResourceCollection;
import com.alcatel.ov1.policies.shared.UnpResourceGroupCollection;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.util.shared.XYValidateException;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyConditionBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyConditionValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNotifyStatusRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyNotifyStatusResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyObjectValidateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyResourceGroupFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyRoleBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServiceGroupResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortBean;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyServicePortsResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidationResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityListFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyValidityPeriodFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServiceGroupsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.ServicePortsApplyRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.TcpServicePortsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.UdpServicePortsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;

import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PolicyViewOperationsImpl implements PolicyViewOperations {


    @Autowired
    PmlOperations pmlOperations;


    @Autowired
    GroupMongoCheckInUseUtil groupMongoCheckInUseUtil;

    OvPolicyClient ovPolicyClient = OvPolicyClient.instance();

    private static Logger logger = LoggerFactory.getLogger( "PolicyViewOperationsImpl" );
    static String notifyError = "";
    static int notifyState = 100;
    OperationsContext OpsCtx;

    Random randomGenerator = new Random();

    @Override
    public PolicyServiceGroupResponseObject applyServiceGroups(ServiceGroupsApplyRequestObject policyRequest) throws Exception {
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
        PolicyServicePortsResponseObject response = new PolicyServicePortsResponseObject(policyRequest.getUniqueRequestId());
        PolicyServicePortList policyServicePortCollection = ovPolicyClient.getServicePortsUdp();
        response.setPolicyServicePortsCollection(PolicyResponseConverter.createPolicyServicePortBean( policyServicePortCollection ));
        response.setSessionKey(OpsCtx.getSessKey());
        response.setStatus( 0 );
        return response;
    }


    @Override
    public PolicyServicePortsResponseObject applyServicePorts(ServicePortsApplyRequestObject policyRequest) throws Exception {
        String errorString = "IN.USE";
        boolean er = false;
        OpsStatus status = null;
        int result = 1;
        PolicyServicePortsResponseObject response = new PolicyServicePortsResponseObject(policyRequest.getUniqueRequestId());

        OvPolicyClient polClient = ovPolicyClient;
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
                Object policyServicePort = PolicyRequestConverter.convertPolicyServicePortObject(policyRequest.getServicePortList().get(i), policyRequest.getRequest());
                if(policyServicePort == null)
                    throw new Exception ("Unsupported protocol Type");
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
            if ( !policyCondition.isConditionDefined() )
            {
                errors.add("Policy rules must have at least one condition parameter defined for "  + policyCondition.getName());
            }

           statusMsg = "Remove switch from devices assigned to this policy or\n" + "change policy conditions";
           try
           {
                validate( rolesForCurrentPolicy, policyCondition, statusMsg );
           }
           catch(Exception e)
           {
               errors.add(e.getMessage());
           }
        }
        response.setErrors( errors);
        response.setSessionKey(OpsCtx.getSessKey());
        if(errors.size() >0)
        {
            response.setStatus(1);
        }
        else
            response.setStatus(0);
        return response;
    }

    private void validate( PolicyRoleList roleList, IPolicyObject po, String statusMsg )
            throws Exception
    {
        if ( roleList==null || roleList.size() == 0)
        {
            return;
        }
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

}
