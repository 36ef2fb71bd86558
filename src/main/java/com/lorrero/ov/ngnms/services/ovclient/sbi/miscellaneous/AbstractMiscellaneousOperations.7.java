package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.listmanager.client.ListManagerFileClient;
import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.locator.shared.ILocatorPurgeProperty;
import com.alcatel.ov1.locator.shared.UniqueLocatorTarget;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.client.SendEmailClient;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponse;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponseCollection;
import com.alcatel.ov1.traps.shared.TrapTemplate;
import com.alcatel.ov1.util.shared.XYConditionFilterCollection;
import com.alcatel.ov1.util.shared.XYPath;
import com.lorrero.ov.ngnms.domain.repositories.UserRepository;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorDataRetentionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorDataRetentionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapDefinitionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapDefinitionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NotificationUpdateStatusResponse;
import com.lorrero.ov.ngnms.services.ovclient.notification.ResetTrapDefinitionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ResetTrapDefinitionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SendTestEmailRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SyncTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateMultiTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigurationBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDefinitionBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapSeverity;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.AbstractLocatorPreferences;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations{

    @Autowired
    PmlOperations pmlOperations;
    
    @Autowired
    UserRepository user;
    
    @Autowired
    TrapOperations trapOperation;
        
    AbstractLocatorPreferences locatorPreferences;
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);
    
    /**
     * Update Multi-Trap Responder object
     */
    @Override
    public NotificationUpdateStatusResponse updateMultiTrapResponderObject(UpdateMultiTrapResponderRequestObject request) throws Exception{
	 NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
	Map<Object, Integer> multiStatusMap = new HashMap();
	Random randomGenerator = new Random();
	List<String> updateIds=  request.getUpdateIds();
	try {
	    ComponentContainer compCtr= null;
	    String randKey= String.valueOf(randomGenerator.nextInt(1000));
		 TargetDescriptor desc = new DefaultTargetDescriptor(randKey,randKey, null); 
		 compCtr = pmlOperations.update("shared/StimulusAndResponseList",desc,true,false);
		 Iterator itr = compCtr.iterator();
		          while(itr.hasNext()){
                    ComponentDescriptor comp = (ComponentDescriptor)itr.next();
                    if(comp.getValue() instanceof StimulusAndResponseCollection){

                        StimulusAndResponseCollection coll = (StimulusAndResponseCollection)comp.getValue();
                        Iterator stimRepIter = coll.iterator();
                        while (stimRepIter.hasNext()) {
                            
                            StimulusAndResponse stimResp = (StimulusAndResponse) stimRepIter.next();
                            if (updateIds.contains(stimResp.getValue("UniqueId"))) {
				try{
				    stimResp.setValue("Enable Responder", request.getEnableResponder());
                                    stimResp.setState((short)8);
				    applyResponder(coll);
				    multiStatusMap.put(stimResp.getValue("UniqueId"), 0);
				 }catch (Exception e) {
				     LOGGER.error("updateMultiTrapResponderObject() Update failed for "+ stimResp.getAgentDescription() +" : "+ stimResp.getTrapTypeDescription() +stimResp.getValueAsString("RespDesc")+" ", e);
					 multiStatusMap.put((stimResp.getValue("UniqueId")), 1);
                                }
                            }
                        }
                       
			pmlOperations.dispose("shared/StimulusAndResponseList",desc);
                    }
                }
	    response.setMultiStatusMap(multiStatusMap);
	    response.setStatus(0);
	    response.setFinalResponse(true);
	    return response;
	
	} catch (Exception e) {
		 LOGGER.error("updateMultiTrapResponderObject()", e); 
		 throw new Exception("ERROR.ALARMS.RESPONDER.EDIT.FAIL");
            }
    }
    
     private  void applyResponder(StimulusAndResponseCollection StimRespColl) throws Exception {
        Map applyVarMap = new HashMap();
        applyVarMap.put("StimulusAndResponse",StimRespColl);
        System.out.println("ApplyvarMap : "+applyVarMap);   
         TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(),applyVarMap.toString(), "");
        pmlOperations.apply("shared/StimulusAndResponseList",applyVarMap,desc,true,false);
        pmlOperations.dispose("shared/StimulusAndResponseList",desc);
	applyVarMap.clear();
    }
    
    @Override
    public void applyConfiguredTrap(ApplyConfigureTrapRequestObject request,NGMessage startFlagMessage,NGMessage endFlagMessage) throws Exception 
    {
        LOGGER.debug("AbstractMiscellaneousOperations : applyConfiguredTrap : applyConfiguredTrap...");
	try
	    {
		User user =ServiceFactory.instance().getSecurityRemoteOperations().getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin");
		user.setLoginServer("local");
		if( request.getHanTraps() !=null && ArrayUtils.isNotEmpty(request.getHanTraps().getApGroups()) ){
		    applyHAPTrapConfigure(request,startFlagMessage);
		}else{
		    Map<Integer,TrapConfigurationBean> deviceMap = new HashMap<Integer,TrapConfigurationBean> ();
		    if(request.getBopTraps() != null && ArrayUtils.isNotEmpty(request.getBopTraps().getIp())){
			deviceMap.put(101, request.getBopTraps());
		    }
		    if(request.getOs7xTraps() != null && ArrayUtils.isNotEmpty(request.getOs7xTraps().getIp())){
			deviceMap.put(102, request.getOs7xTraps());
		    }
		    if(request.getOs62xxTraps() != null && ArrayUtils.isNotEmpty(request.getOs62xxTraps().getIp())){
			deviceMap.put(103, request.getOs62xxTraps());
		    }
		    
		    applyTrapConfigureGrp(deviceMap,user,request,startFlagMessage);
		}  
	    }catch(Exception e){
	    LOGGER.error("AbstractMiscellaneousOperations : applyConfiguredTrap : got exception ",e);
		throw e;
	    }   
    }
 
    @Override
    public ModifyTrapDefinitionResponseObject modifyTrapDefinitions(ModifyTrapDefinitionRequestObject request) throws Exception
    {
	LOGGER.debug("modifyTrapDefinitions...");
	ModifyTrapDefinitionResponseObject response = new ModifyTrapDefinitionResponseObject(request.getUniqueRequestId());

	try
	{
	    Map<String, TrapDefinitionBean> modifiedDefinitions = new HashMap<String, TrapDefinitionBean> ();

	    List<TrapDefinitionBean> updatedDefinitions = request.getNewDefinitions();
	    List<TrapDefinitionBean> success = new ArrayList<TrapDefinitionBean>();

	    if (updatedDefinitions.isEmpty())
		throw new Exception ("ERROR.NO.ELEMENTS.TO.UPDATE");

	    for (TrapDefinitionBean trapDefinition : updatedDefinitions)
	    {
		modifiedDefinitions.put(trapDefinition.getName() + trapDefinition.getOid(), trapDefinition);
		LOGGER.debug(trapDefinition.getName() + trapDefinition.getOid());
	    }

	    Iterator it = trapOperation.getTrapTemplates().iterator();
	    Vector<TrapTemplate> v = new Vector<TrapTemplate> ();

	    while (it.hasNext())
	    {
		TrapTemplate tt = (TrapTemplate) it.next();
		TrapDefinitionBean ttBean = modifiedDefinitions.get(tt.getName() + tt.getEnterpriseOIDString());
		if (ttBean != null)
		{
		    tt.setSynopsis(ttBean.getSynopsis());
		    tt.setSeverity(TrapSeverity.getTrapSeverity(ttBean.getSeverity()).getValue());
		    tt.setModified(Boolean.TRUE);
		    success.add(modifiedDefinitions.remove(tt.getName() + tt.getEnterpriseOIDString()));
		}
		v.add(tt);
	    }
	    if (!modifiedDefinitions.isEmpty())
	    {
		List<TrapDefinitionBean> fails = new ArrayList<TrapDefinitionBean>();
		fails.addAll(modifiedDefinitions.values());
		response.setFailures(fails);
	    }
	    response.setSuccess(success);
	    modifiedDefinitions = null;
	    trapOperation.setTrapTemplates(v);
	}

	catch(Exception e)
	{
	    LOGGER.error("modifyTrapDefinitions "+ " ", e);
	    throw new Exception("ERROR.NOTIFICATION.TRAPDEFINITION.EDIT.FAIL");
	}
	LOGGER.debug("modifyTrapDefinitions...result "+ response.toString());
	return response;
    }

    @Override
    public ResetTrapDefinitionResponseObject resetTrapDefinitions(ResetTrapDefinitionRequestObject request) throws Exception
    {
	LOGGER.debug("resetTrapDefinitions...");
	ResetTrapDefinitionResponseObject response = new ResetTrapDefinitionResponseObject(request.getUniqueRequestId());

	List<TrapDefinitionBean> success = new ArrayList<TrapDefinitionBean>();
	Map<String, TrapDefinitionBean> modifiedDefinitions = new HashMap<String, TrapDefinitionBean> ();

	try
	{
	    List<TrapDefinitionBean> updatedDefinitions = request.getNewDefinitions();

	    if (updatedDefinitions.isEmpty())
		throw new Exception ("ERROR.NO.ELEMENTS.TO.UPDATE");

	    for (TrapDefinitionBean trapDefinition : updatedDefinitions)
		modifiedDefinitions.put(trapDefinition.getName() + trapDefinition.getOid(), trapDefinition);

	    Iterator it = trapOperation.getTrapTemplates().iterator();
	    Vector<TrapTemplate> v = new Vector<TrapTemplate> ();

	    while (it.hasNext())
	    {
		TrapTemplate tt = (TrapTemplate) it.next();
		TrapDefinitionBean ttBean = modifiedDefinitions.get(tt.getName() + tt.getEnterpriseOIDString());
		if (ttBean != null)
		{
		    tt.setModified(Boolean.FALSE);
		    success.add(modifiedDefinitions.remove(tt.getName() + tt.getEnterpriseOIDString()));
		}
		v.add(tt);
	    }
	    LOGGER.debug("resetTrapDefinitions... updating "+ v);
	    trapOperation.setTrapTemplates(v);
	}

	catch(Exception e)
	{
	    LOGGER.error("resetTrapDefinitions "+ " ", e);
	    throw new Exception("ERROR.NOTIFICATION.TRAPDEFINITION.RESET.FAIL");
	}
	finally
	{
	    if (!modifiedDefinitions.isEmpty())
	    {
		List<TrapDefinitionBean> fails = new ArrayList<TrapDefinitionBean>();
		fails.addAll(modifiedDefinitions.values());
		response.setFailures(fails);
	    }
	    modifiedDefinitions = null;
	}

	response.setSuccess(success);
	LOGGER.debug("resetTrapDefinitions...result "+ response.toString());
	return response;
    }

    @Override
    public NotificationUpdateStatusResponse syncTrapFilters(SyncTrapFilterRequestObject request) throws Exception {
	NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
	try {
		XYConditionFilterCollection filterColl = MiscResponseConvertor.convertBackTrapFilter(request.getTrapFilters());
		
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(), new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		IListManagerRow row = lmClient.selectRow("Filters Row");
		if (row != null ) {
			row.put("Filters Row",filterColl);
		}
	} catch (Exception e) {
		LOGGER.error("syncTrapFilters()  ", e);
		throw e;
	}
	
	response.setStatus(0);
	response.setFinalResponse(true);
	return response;
}

    @Override
    public NotificationUpdateStatusResponse sendTestEmail(SendTestEmailRequestObject request)
	    throws Exception {
	NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
	try {
	    String subject = "OmniVista Test Message";
	    String body = "OmniVista has been successfully set up to send e-mails.\n";
	    
	   Socket socket = new Socket();
			socket.connect(new InetSocketAddress(request.getSmtpServer(), 25), 2 * 60 * 1000);
			socket.close();
	    
	    String password = request.getPassword();
	    if( password != null && password.isEmpty() ){
			password = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailPwd");
	    }
	    SendEmailClient emailClient = new SendEmailClient();
	    if(request.isSmtpAuthentication()){
		emailClient.send((User)null,request.getSmtpServer(), request.getEmailFrom(),request.getEmailTo(), subject, body, "true",request.getUserName(),password, request.getEncryption()==null?null:request.getEncryption().toString(),(request.getPortNumber()==null?new String():request.getPortNumber().toString()));
	    }else{
		emailClient.send((User)null,request.getSmtpServer(), request.getEmailFrom(),request.getEmailTo(), subject, body);
	    }
	    response.setStatus(0);
	} catch (UnknownHostException e) {
		LOGGER.error("sendTestEmail() ", e);
		response.setStatus(1); 
		response.setOvResponseObject("The server can not connect");
	} catch (Exception e) {
	    LOGGER.error("sendTestEmail() ", e);
	    response.setStatus(1); 
	    response.setOvResponseObject(e.getMessage());
	}
	response.setFinalResponse(true);
	return response;
   } 

	@Override
	public LocatorPreferencesResponseObject updateLocatorPreferences(LocatorPreferencesRequestObject request) throws Exception {
		LOGGER.info("MiscellaneousOperations: Processing locator preferences UPDATE request ...");
		LocatorPreferencesResponseObject response = new LocatorPreferencesResponseObject();
		return locatorPreferences.updatePreference(request, response);
	}

	@Override
	public LocatorDataRetentionResponseObject getOrPurgeLocatorRetentionData(LocatorDataRetentionRequestObject request)
			throws Exception {
		LOGGER.info("MiscellaneousOperations: Processing locator retention data request ...");
		LocatorDataRetentionResponseObject response = new LocatorDataRetentionResponseObject();
		
		try {
			Map<String, Serializable> varMap = new HashMap<String, Serializable>();
			ClientPropertyAdapter cpa = null;
			
			if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_FETCH) {
				/* Get the day count */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_DAY_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					int dayCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedLocatorData(dayCount);
					cpa.dispose();
				}
				
				/* Get rows affected */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_ROW_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					int rowCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedEndStationRecord(rowCount);
					cpa.dispose();			
				}
			}else if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
				/* Purge the locator data */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_PURGE_TABLES);
				cpa = applyLocatorRetentionDataCmd(varMap);
				cpa.dispose();
				
				/* Get the updated day count */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_DAY_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					int dayCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedLocatorData(dayCount);
					cpa.dispose();
				}
				
				/* Get the updated row count */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_ROW_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					int rowCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedEndStationRecord(rowCount);
					cpa.dispose();
				}
			}
		}catch(Exception e) {
			LOGGER.error("getOrPurgeLocatorRetentionData(): Error...", e);
		}
		response.setFinalResponse(true);
		return response;
	}
	
	private ClientPropertyAdapter applyLocatorRetentionDataCmd(Map<String, Serializable> varMap){
		ClientPropertyAdapter cpa = null;
		try {
			TargetDescriptor locatorPurgeTarget = new UniqueLocatorTarget();
			cpa = pmlOperations.apply ("locator/LocatorPurgeService", varMap, locatorPurgeTarget, true, false);
		} catch(Exception e) {
			LOGGER.error("applyLocatorRetentionDataCmd(): Error applying locator retention data command...", e);
		}
		
		return cpa;
	}
	
}
