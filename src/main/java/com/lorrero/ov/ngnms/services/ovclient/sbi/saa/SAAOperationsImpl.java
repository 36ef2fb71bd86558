/*
 * Turns SAA requests into calls on one remote property, "ethoam/SAAConfig", through PmlOperations,
 * and reports each outcome to the requester as a message event task. proccessRequest picks a
 * private handler from the request's object type and request type. Each handler fills a variable
 * map whose "reqCommand" entry selects the backend action, adds ids or converted config objects,
 * and reads the "result" and "validationError" components of the reply. Default settings are the
 * exception: they are read from and written to the GlobalConfigRepository under the module "SAA".
 * All tasks go through one shared single-thread executor, so replies run one at a time in the
 * order the handlers queue them.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.saa;

import com.alcatel.ov1.ethoam.shared.EthernetOAMConstants;
import com.alcatel.ov1.ethoam.shared.SAAConfigCollection;
import com.alcatel.ov1.ethoam.shared.converter.SAAConfigCollectionConverter;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAConfig;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAMacConfig;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.util.shared.XYValidateException;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.saa.SAAHelper;
import com.lorrero.ov.ngnms.saa.requestobjects.SAAGenericRequestObject;
import com.lorrero.ov.ngnms.saa.requestobjects.SAAObjectType;
import com.lorrero.ov.ngnms.saa.requestobjects.SAARequestObject;
import com.lorrero.ov.ngnms.saa.vo.SAAConfigVO;
import com.lorrero.ov.ngnms.saa.vo.SAAGenericVO;
import com.lorrero.ov.ngnms.saa.vo.SAAMacConfigVO;
import com.lorrero.ov.ngnms.saa.vo.SAAProfileAssociationVO;
import com.lorrero.ov.ngnms.saa.vo.SAAProfileVO;
import com.lorrero.ov.ngnms.saa.vo.SAAReqCommandVO;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Most handlers catch their own failures and still queue a task, so the requester gets a reply
 * even when the backend call fails. The user and client address fields hold values only after init
 * has run.
 */
public class SAAOperationsImpl implements SAAOperations{
	
	/**
	 * The logger is looked up by a plain string name, not by class, so its category is exactly
	 * "SAAOperationsImpl".
	 */
	private static Logger LOGGER = LoggerFactory.getLogger("SAAOperationsImpl"); 
	/**
	 * Every backend call in this class targets this one property name; the "reqCommand" entry in
	 * the variable map is what tells the backend which action to take.
	 */
	private static final String PRO_NAME_SAACONFIG = "ethoam/SAAConfig";
	/**
	 * Key in the request's "others" map that getSAAConfigForSwitchIp reads to find the switch
	 * address.
	 */
	private static final String SWITCH_IP = "switchIp";
	/**
	 * Substring looked for in createSAAVMConfig's error text; if it is there, the create still
	 * counts as a success and the error is shown as a warning.
	 */
	private static final String WARNING = "Warning";
	
	/**
	 * Gateway for every remote apply, reached only through applyOpeationAndGetResult.
	 */
	@Autowired
	PmlOperations pmlOperations;
	
	/**
	 * Builds the message event tasks that carry each handler's outcome back to the requester.
	 */
	@Autowired
	TaskFactory taskFactory;
	
	/**
	 * Holds the SAA default settings as a GlobalConfig record whose module is "SAA"; only the
	 * default-config get and update handlers use it.
	 */
	@Autowired
    @Qualifier("globalConfigRepository")
	GlobalConfigRepository globalConfigRepository;

    /**
     * Caches the client address and user of the current login session in the fields below; until
     * this runs, both fields stay null.
     */
    public void init() throws Exception {
        this.clientIpAddress  = ServiceFactory.instance().getLoginSessionId().getClientAddress();
        this.user = ServiceFactory.instance().getLoginSession().getUser();
    }
    
    /**
     * A single-thread executor runs queued tasks one at a time in submission order. This ordering
     * keeps a multi-message delete's final-flagged message behind the messages queued before it.
     */
    public ExecutorService tExec  = Executors.newSingleThreadExecutor();
	private User user;
	private String clientIpAddress;

	/**
	 * Dispatches on object type first, then on request type. A combination with no matching case,
	 * such as SAAProfile with create, returns without calling a handler and without queuing any
	 * reply. Switching on a null request type throws NullPointerException.
	 */
	@Override
	public void proccessRequest(SAARequestObject requestObject) throws Exception {
							
		if(SAAObjectType.SAAConfig.equals(requestObject.getObjectType())){
			switch (requestObject.getRequestType()) {
	    		case getall:                	
	    				getAllConfiguredSAA(requestObject);
	            	break;
	    		case get:                	
	    				getSAAConfigForSwitchIp(requestObject);
	            	break;                  
	            case create:
	                	createSAAConfig(requestObject);
	                break;                               
	           case update:
	                	updateSAAConfig(requestObject);
	                break;                              
	           case delete:
	                	deleteSAAConfig(requestObject);
	                break;                              
	       }					
		}else if(SAAObjectType.SAAProfile.equals(requestObject.getObjectType())){
			switch (requestObject.getRequestType()) {
	    		case getall:                	
	    				// Profiles share the SAAConfig "getall" handler; only the request's
	    				// reqCommand, passed through unchanged, decides what the backend returns.
	    				getAllConfiguredSAA(requestObject);
	            	break;
	                     
	           case delete:
	                	deleteSAAProfile(requestObject);
	                break;                              
	       }							
		}else if(SAAObjectType.SAAProfileAssociation.equals(requestObject.getObjectType())){
			switch (requestObject.getRequestType()) {
	    		case get:                	
	    				getSAAProfileAssociation(requestObject);
	            	break;                                  
	       }				
		}else if(SAAObjectType.SAAVMConfig.equals(requestObject.getObjectType())){
			switch (requestObject.getRequestType()) {
	    		case create:                	
	    				createSAAVMConfig(requestObject);
	            	break;                                
	       }				
		}else if(SAAObjectType.SAAPreSettings.equals(requestObject.getObjectType())){
			switch (requestObject.getRequestType()) {
	    		case get:                	
	    				getSAADefaultConfig(requestObject);
	            	break;                              
	            case update:
	                	updateSAADefaultConfig(requestObject);
	                break;
	            // Purging all statistics is grouped under the pre-settings object type, not under
	            // a statistics type.
	            case purgeall:
                	purgeAllSaaStats(requestObject);
                break;
	       }				
		}else if(SAAObjectType.SAAStatisticForProfile.equals(requestObject.getObjectType())){
			switch (requestObject.getRequestType()) {
	    		case get:                	
	    				getSAAStatsForProfile(requestObject);
	            	break;                              
	       }				
		}else if(SAAObjectType.SAAStatistic.equals(requestObject.getObjectType())){
			switch (requestObject.getRequestType()) {
	    		case get:                	
	    				getSAAStats(requestObject);
	            	break;                              
	       }				
		}
	}
	
	/**
	 * Sends only the converted reqCommand and forwards the raw reply as it is. If the apply
	 * throws, the exception reaches the caller and no task is queued.
	 */
	private void getAllConfiguredSAA(SAARequestObject request) throws Exception{
				
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(request.getReqCommand()));
		
		ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
		
		// The reply is marked final and successful without inspecting its components; the task
		// receives the raw result to interpret.
		Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, 
				request.getUniqueRequestId(), true, true);
		
		tExec.execute(msgEventTask);
	}
	
	/**
	 * Creates one SAA from the first value of the request. A rejected create is reported with a
	 * localized message only when the validation text matches one of two known patterns; any other
	 * rejection is reported as a failure with no message.
	 */
	private void createSAAConfig(SAARequestObject request) throws Exception{
		SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
		// An empty values list throws IndexOutOfBoundsException here, before the null check, which
		// only catches a null first element.
		SAAConfigVO configVO = (SAAConfigVO)requestObject.getValues().get(0);
		
		if(configVO == null){
			throw new NullPointerException(SAAConfigVO.class.getName());
		}
		
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(requestObject.getReqCommand()));
		varMap.put("saaConfig", SAAHelper.convertToSAAConfig(configVO));
		varMap.put("configMode", SAAHelper.convertToSAAConfigMode(requestObject.getConfigMode()));
		
		boolean success = true;
		ClientPropertyAdapter result = null;
		MessageObject message = null;
		try {
			result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
			// A non-null validation string means the backend refused the create; success is
			// cleared even if neither pattern below matches.
			String validFailed = (String)result.getComponent("validationError").getValue();
			if(validFailed != null){
				success = false;
				// Both known patterns need the common "SAA validation failed" prefix; the second
				// part of the text decides between "name already exists" and "parameters already
				// used".
				if(validFailed.contains("SAA validation failed") 
						&& validFailed.contains("already exists on IP")){
					message = new MessageObject("saa.messaging.create.name.exist");
					
				} else if(validFailed.contains("SAA validation failed") 
						&& validFailed.contains("same configuration parameters already exist")){
					
					// the name of the SAA already using these parameters is quoted in the message
					String existedName = validFailed.substring(validFailed.indexOf("'")+1, 
							validFailed.lastIndexOf("'"));
					message = new MessageObject("saa.messaging.update.fail.exist.parameter", new Object[]{existedName});
				}
			}
			// Even with no validation error, success also needs the "result" component to be
			// absent or to carry no exception.
			success = success && 
					(result.getComponent("result") == null || result.getComponent("result").getException() == null);
			
		} catch (Exception ex) {
			// Here result is null if the apply itself threw; the task is still queued so the
			// requester gets a failure reply.
			success = false;
			NGLogger.error(LOGGER, "Fail to create SAAConfig {}", configVO.getName(), ex);
			
		}
		
		// Unlike update and delete, create passes the backend result on to the task.
		Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, request.getUniqueRequestId(), true, message,
				success);

		tExec.execute(msgEventTask);
		
	}
	
	
	/**
	 * Updates one SAA in three stages: a duplicate-parameter check, a confirmation gate for
	 * expired statistics when the admin status is 0, and then the apply. Each stage that stops
	 * early queues its own final task and returns.
	 */
	private void updateSAAConfig(SAARequestObject request) throws Exception{
		boolean success = true;
		MessageObject message = null;
		
		SAAConfigVO configVO = null;
		
		try{
			
			SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
			 configVO = (SAAConfigVO)requestObject.getValues().get(0);
			
			if(configVO == null){
				throw new NullPointerException(SAAConfigVO.class.getName());
			}
			
			// Two extra backend calls gather every SAA on the source switch and this SAA's MAC
			// config, so SAAHelper can compare the new parameters against them.
			List<SAAConfig> saaConfigsChecked = getSAAConfigCollectionForSwitch(configVO.getSrcIp());
			SAAMacConfig saaMacConfigChecked = getSAAMACConfig(configVO.getSaaId());
			
			String configuredSAAName = SAAHelper.checkExistedConfigParamsOfSAAConfig(configVO, 
					saaConfigsChecked, saaMacConfigChecked);
			
			// A non-null name is the SAA that already uses the same parameters; the update is
			// refused before any change is sent.
			if(configuredSAAName != null){
				MessageObject errorMsg = new MessageObject("saa.messaging.update.fail.exist.parameter", 
						new Object[]{configuredSAAName});
			
				Task msgEventTask = taskFactory.newSAAMsgEventTask(null, request, request.getUniqueRequestId(),true,  errorMsg, false);
				
				tExec.execute(msgEventTask);
				return;
			} 

			// An admin status of 0 triggers the expired-statistics handling before the update is
			// applied.
			if(0 == configVO.getAdminStatus()){
				
				//clear expired stats of this SAA once the user has confirmed
				if(requestObject.getConfirm()){
					
					// With confirmation given, the expired statistics are cleared first. If
					// clearing throws, the catch reports failure and the update is not applied.
					clearSAAStatsExpireForSAA(configVO.getSaaId());
					
				}else{
					
					// Without confirmation, if this SAA has expired statistics, a confirmation
					// prompt is sent instead of applying the update. It is flagged successful, and
					// a repeat request with confirm set takes the branch above.
					if (checkExpiredSAA(configVO.getSaaId())) {
						message =  new MessageObject("saa.messaging.confirm.delete.expired");
						Task msgEventTask = taskFactory.newSAAMsgEventTask(null, request,
								request.getUniqueRequestId(), true, message, true);

						tExec.execute(msgEventTask);

						return;
					}
				}
			}
			
			// The backend update expects a config collection, so the single converted config is
			// wrapped in a one-element list before conversion.
			List<SAAConfig> saaConfigs = new ArrayList<SAAConfig>(Arrays.asList(new SAAConfig[]{SAAHelper.convertToSAAConfig(configVO)}));
			SAAConfigCollection saaColl = SAAConfigCollectionConverter.convert(saaConfigs);
	        
			Map<String, Serializable> varMap = new HashMap<>();
			varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(requestObject.getReqCommand()));
			((Map) varMap).put("saaConfigColl", saaColl);
			
			// This apply sends the collection but no configMode entry, unlike createSAAConfig.
			ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
			success = success && 
					(result.getComponent("result") == null || result.getComponent("result").getException() == null);
			
		}catch (Exception ex) {
			// The failure message includes the exception text so the requester sees the cause.
			success = false;
			message = new MessageObject("saa.messaging.update.fail.detail", 
					new Object[]{SAAObjectType.SAAConfig.toString(), configVO.getName(), ex.getMessage()});
			NGLogger.error(LOGGER, "Fail to update SAAConfig {}", configVO.getName(), ex);
			
		}
		
		// The final reply carries no backend result, only the message, if any, and the success
		// flag.
		Task msgEventTask = taskFactory.newSAAMsgEventTask(null, request, request.getUniqueRequestId(), true, message,
				success);

		tExec.execute(msgEventTask);
								
	}
	
	
	/**
	 * Deletes several SAAs, queuing one message per SAA. SAAs with admin status 0 are refused
	 * without a backend call. Each remaining SAA is deleted with its own apply, so one failure
	 * does not stop the others. An empty values list queues nothing at all.
	 */
	private void deleteSAAConfig(SAARequestObject request) throws Exception{
		SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
		List<SAAGenericVO> configVOs = requestObject.getValues();
		
		if(configVOs == null){
			throw new NullPointerException(SAAGenericVO.class.getName());
		}
		
		List<String> invalidDeletedVOs = new ArrayList<String>();
		List<SAAConfig> saaConfigs = new ArrayList<SAAConfig>();
		
		for (SAAGenericVO configVO : configVOs) {
			
			SAAConfigVO vo = (SAAConfigVO)configVO;
					
			// Admin status 0 puts the SAA's name on the refused list instead of converting it for
			// deletion.
			if( vo.getAdminStatus() == 0){
				invalidDeletedVOs.add(vo.getName());
			}else{
				saaConfigs.add(SAAHelper.convertToSAAConfig(vo));
			}
		}
		
		if(!invalidDeletedVOs.isEmpty()){
			
			for (int i = 0; i < invalidDeletedVOs.size(); i++) {
				// Only the last refused message is final, and only when nothing is left to delete.
				// For statuses [0, 1, 0], names A and C are refused with isFinal false, and B,
				// which is deleted below, gets the final flag.
				boolean isFinal = saaConfigs.isEmpty() && i == invalidDeletedVOs.size() -1;
				MessageObject message = new MessageObject("saa.messaging.delete.admin.start.fail", 
						new Object[]{SAAObjectType.SAAConfig.toString(), invalidDeletedVOs.get(i)});
				
				Task msgEventTask = taskFactory.newSAAMsgEventTask(null, invalidDeletedVOs.get(i), 
						request, request.getUniqueRequestId(), isFinal, message,
						false);
				
				tExec.execute(msgEventTask);
			}
		}
		if(!saaConfigs.isEmpty()){
			for (int i = 0; i < saaConfigs.size(); i++) {
				boolean success = true;
				// The last deletable SAA carries the final flag; the single-thread executor runs
				// its task after every task queued earlier in this call.
				boolean isFinal =  i == saaConfigs.size() - 1;
				// The converter needs a list, so the SAA is converted alone. Its object is then
				// put into a fresh collection as the deleted object, which marks the request as a
				// delete rather than a plain update.
				SAAConfigCollection saaColl = SAAConfigCollectionConverter.convert(Arrays.asList(new SAAConfig[]{saaConfigs.get(i)}));
				SAAConfigCollection saaCollDeleted = new SAAConfigCollection();
				saaCollDeleted.setObjectDeleted(saaColl.getFirstObject());			
				// The try is per SAA, so an exception ends only this SAA's attempt and the loop
				// goes on with the next one.
				try{
					Map<String, Serializable> varMap = new HashMap<>();
					varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(requestObject.getReqCommand()));
					((Map) varMap).put("saaConfigColl", saaCollDeleted);
					
					ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
					success = success && 
							(result.getComponent("result") == null || result.getComponent("result").getException() == null);
					
				} catch (Exception ex) {
					success = false;
					NGLogger.error(LOGGER, "Error while deleting SAAConfig {}", saaConfigs.get(i).getName(), ex);
					
				}
				
				// The message key depends only on this SAA's success; each message names the SAA
				// by its config name.
				MessageObject message = new MessageObject(success ? "saa.messaging.delete.success" : "saa.messaging.delete.fail", 
						new Object[]{SAAObjectType.SAAConfig.toString(), saaConfigs.get(i).getName()});
				
				Task msgEventTask = taskFactory.newSAAMsgEventTask(null, saaConfigs.get(i).getName(), request
						, request.getUniqueRequestId(), isFinal, message,
						success);
				
				tExec.execute(msgEventTask);
			}
		}
		
			
	}
	
	
	
	/**
	 * Looks up which SAAs use a profile. The objectId must be a valid BSON ObjectId string;
	 * otherwise the ObjectId constructor throws outside the try, the exception propagates, and no
	 * task is queued.
	 */
	private void getSAAProfileAssociation(SAARequestObject request) throws Exception{
		SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
		String profileId = requestObject.getObjectId();
		
		if(profileId == null){
			throw new NullPointerException(SAAProfileAssociationVO.class.getName());
		}
		
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(request.getReqCommand()));
		varMap.put("profileId", new ObjectId(profileId));
		
		boolean success = true;
		ClientPropertyAdapter result = null;
		try {
			result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
			// Success here depends only on validationError; an exception carried in the "result"
			// component is not checked.
			success = (result.getComponent("validationError").getValue() == null);
			
		} catch (Exception ex) {
			success = false;
			NGLogger.error(LOGGER, "Fail to get getSAAProfileAssociation {}", ex);
		}
		
		Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, request.getUniqueRequestId(), true,
				success);

		tExec.execute(msgEventTask);
			
	}
	
	/**
	 * Same call shape as getSAAProfileAssociation, keyed by profile id; only the reqCommand the
	 * request carries tells the backend to return statistics.
	 */
	private void getSAAStatsForProfile(SAARequestObject request) throws Exception{
		SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
		String profileId = requestObject.getObjectId();
		
		if(profileId == null){
			throw new NullPointerException(SAAProfileAssociationVO.class.getName());
		}
		
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(request.getReqCommand()));
		varMap.put("profileId", new ObjectId(profileId));
		
		boolean success = true;
		ClientPropertyAdapter result = null;
		
		try {
			result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
			success = (result.getComponent("validationError").getValue() == null);
			
		} catch (Exception ex) {
			success = false;
			NGLogger.error(LOGGER, "Fail to get getSAAStatsForProfile {}", ex);
		}
		
		Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, request.getUniqueRequestId(), true,
				success);

		tExec.execute(msgEventTask);
			
	}
    
    /**
     * Fetches the statistics of one SAA, using the request's objectId as the SAA's ObjectId. An
     * invalid id string throws before the try and no reply is queued.
     */
    private void getSAAStats(SAARequestObject request) throws Exception{
    	SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
		String saaId = requestObject.getObjectId();
		
		if(saaId == null){
			throw new NullPointerException(SAAProfileAssociationVO.class.getName());
		}
		
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(request.getReqCommand()));
		varMap.put("saaId", new ObjectId(saaId));
		
		boolean success = true;
		ClientPropertyAdapter result = null;
		
		try {
			result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
			success = (result.getComponent("validationError").getValue() == null);
			
		} catch (Exception ex) {
			success = false;
			NGLogger.error(LOGGER, "Fail to get getSAAStats {}", ex);
		}
		
		Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, request.getUniqueRequestId(), true,
				success);

		tExec.execute(msgEventTask);
			
    }
    
    
	/**
	 * Deletes the profile named by the first value of the request. Only a validation exception
	 * produces a detailed message for the requester; any other exception is logged and reported as
	 * a bare failure.
	 */
	private void deleteSAAProfile(SAARequestObject request) throws Exception{
		SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
		SAAGenericVO configVO = (SAAGenericVO)requestObject.getValues().get(0);
		
		if(configVO == null){
			throw new NullPointerException(SAAGenericVO.class.getName());
		}
		
		SAAProfileVO profileVO = (SAAProfileVO)configVO;
		
		boolean success = true;
		MessageObject message = null;
		
		try {
			Map<String, Serializable> varMap = new HashMap<>();
			varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(requestObject.getReqCommand()));
			varMap.put("profileId", new ObjectId(profileVO.getId()));
			
			ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
	
			// Failure is judged only by the exception carried in the "result" component;
			// validationError is not read here.
			if(result.getComponent("result").getException() != null){
				success = false;
			}
			
		}catch(XYValidateException xyEx){
			// An XYValidateException carries the reason for the refusal, and its text is placed in
			// the message.
			success = false;
			message = new MessageObject("saa.messaging.delete.fail.detail", 
					new Object[]{SAAObjectType.SAAProfile.toString(), profileVO.getProfileName(), xyEx.getMessage()});
			
			NGLogger.error(LOGGER, "Error while deleting SAAProfile {}", profileVO.getProfileName(), xyEx);
		}catch(Exception ex){				
			success = false;
			NGLogger.error(LOGGER, "Error while deleting SAAProfile {}", profileVO.getProfileName(), ex);
		}			
		
		Task msgEventTask = taskFactory.newSAAMsgEventTask(null, request, request.getUniqueRequestId(), true, message,
				success);

		tExec.execute(msgEventTask);
	}
	
	/**
	 * Creates an SAA between two virtual machines. The SAAConfig sent holds only the ISID and VLAN
	 * of the MAC config. The endpoints go as separate entries: switch IPs, plus MACs shortened by
	 * SAAHelper.
	 */
	private void createSAAVMConfig(SAARequestObject request) throws Exception{
		SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
		SAAConfigVO configVO = (SAAConfigVO)requestObject.getValues().get(0);
		
		if(configVO == null){
			throw new NullPointerException(SAAConfigVO.class.getName());
		}
		
		// With no MAC config on the VO, an empty one is used, so isid and vlan take whatever
		// defaults SAAMacConfigVO has.
		SAAMacConfigVO macVO = configVO.getSaaMacConfig() != null 
				? configVO.getSaaMacConfig() 
						: new SAAMacConfigVO();
    	
		SAAMacConfig macConfig = new SAAMacConfig();
		macConfig.setIsid(macVO.getIsid());
		macConfig.setVlan(macVO.getVlan());
    	
		SAAConfig saaConfig = new SAAConfig();
		saaConfig.setSaaMacConfig(macConfig);
		
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(requestObject.getReqCommand()));
		varMap.put("configMode", SAAHelper.convertToSAAConfigMode(requestObject.getConfigMode()));
		((Map) varMap).put("saaConfig", saaConfig);
		
		varMap.put("srcSwitchIP", configVO.getSrcIp());
		varMap.put("srcVMMac",SAAHelper.convertToShortMac(configVO.getSrcMac()));
    	
		varMap.put("dstVMMac", SAAHelper.convertToShortMac(configVO.getDstMac()));
		varMap.put("dstSwitchIP", configVO.getDstIp());    								
    	
		boolean success = true;
		MessageObject message = null;
		
		String error = null;
		ClientPropertyAdapter result = null;
		
		try {
			
			result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);		
			
			// An exception in the result takes precedence; its message is used, and the validation
			// string is read only when there is no exception.
			Exception e = result.getComponent("result").getException();
			error = e != null ? e.getMessage() : (String)result.getComponent("validationError").getValue();
			
			if(error != null){
				// The check is case-sensitive. An error such as "Warning: probe interval adjusted"
				// counts as success with a warning message; any text without "Warning" is a
				// failure, and the error is shown in both cases.
				success = error.contains(WARNING);
				message = new MessageObject(success ? "saa.messaging.create.warning.success" 
						: "saa.messaging.create.saavmconfig.fail", 
						new Object[]{SAAObjectType.SAAConfig.toString(), configVO.getSrcMac(), error});
			}
			
		} catch (Exception ex) {
			// If the apply throws, result stays null, and the exception text goes into the failure
			// message.
			success = false;
			message = new MessageObject("saa.messaging.create.saavmconfig.fail", 
					new Object[]{SAAObjectType.SAAConfig.toString(), configVO.getSrcMac(), ex.getMessage()});
			NGLogger.error(LOGGER, "Fail to create SAAConfig for VM  with srcMAC {}", configVO.getSrcMac(),
					ex);
			
		}
		Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, request.getUniqueRequestId(), true, message,
				success);
		
		tExec.execute(msgEventTask);
			
	}
	
	/**
	 * Single path to the backend for every handler. The descriptor uses the map's toString for
	 * both its first and second arguments, so the descriptor text reflects every entry in the map.
	 * The flags true and false are passed through unchanged.
	 */
	private ClientPropertyAdapter applyOpeationAndGetResult(String propName, 
            Map<String, Serializable> applyVarMap) throws Exception {
			
		ClientPropertyAdapter result = null;
		
		TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(), applyVarMap.toString(), "");
		result = pmlOperations.apply(propName, applyVarMap, desc, true, false);
		
		return result;
		
	}
	
	/**
	 * Returns the value of the "result" component cast to SAAMacConfig; a reply value of another
	 * type throws ClassCastException.
	 */
	private SAAMacConfig getSAAMACConfig(String saaId) throws Exception{
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.GET_SAA_MACCONFIG_FOR_SAA));
		varMap.put("saaId", new ObjectId(saaId));
		
		ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
		SAAMacConfig macConfig = (SAAMacConfig)result.getComponent("result").getValue();
		
		return macConfig;
	}
	
	/**
	 * The reply value is cast unchecked; its elements are only checked when a caller reads them as
	 * SAAConfig.
	 */
	private List<SAAConfig> getSAAConfigCollectionForSwitch(String srcIp) throws Exception{
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.GET_CONFIGURED_SAA_FOR_SWITCH));
		varMap.put("srcSwitchIP", srcIp);
		
		ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
		List<SAAConfig> configuredSaas = (List)result.getComponent("result").getValue();
		
		return configuredSaas;
	}
	
	private void getSAAConfigForSwitchIp(SAARequestObject request) throws Exception{
		// The switch address comes from the request's "others" map. If the map or the key is
		// missing, no backend call is made and no reply is queued.
		String switchIp = request.getOthers() != null ? (String)request.getOthers().get(SWITCH_IP) : null;
		
		if(switchIp != null){
		
			Map<String, Serializable> varMap = new HashMap<>();
			varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.GET_CONFIGURED_SAA_FOR_SWITCH));
			varMap.put("srcSwitchIP", switchIp);
	    	
			ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
			
			Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, 
					request.getUniqueRequestId(), true, true);
			
			tExec.execute(msgEventTask);
		}			
	}
	
	/**
	 * Rewrites the SAA defaults in the database and never throws; every failure, including a
	 * missing stored record, becomes a success-false reply. No backend apply is involved.
	 */
	private void updateSAADefaultConfig(SAARequestObject request){
		SAAConfigVO configVO = null;
		boolean success = true;
		try {
			SAAGenericRequestObject requestObject = (SAAGenericRequestObject)request;
			 configVO = (SAAConfigVO)requestObject.getValues().get(0);
			
			if(configVO == null){
				throw new NullPointerException(SAAConfigVO.class.getName());
			}
			
			GlobalConfig globalConfig = globalConfigRepository.findByModule("SAA");
	        
	        if(globalConfig != null){
	        	
	        	// A fresh object is saved rather than the one that was found. It carries only the
	        	// module, the new props and the existing instance id; no other field of the stored
	        	// record is set.
	        	GlobalConfig globalConfigUpdated = new GlobalConfig();
	        	
	        	globalConfigUpdated.setModule("SAA");
	        	globalConfigUpdated.setProps(SAAHelper.buildSAADefaultMap(configVO));
	        	globalConfigUpdated.setInstanceid(globalConfig.getInstanceid());
	        	
	        	globalConfigRepository.save(globalConfigUpdated);
	        	
	        }else{
	        	// With no "SAA" record, nothing is saved and the reply reports failure.
	        	success = false;
	        }
			
		}catch(Exception ex){
			success = false;
			NGLogger.error(LOGGER, "Fail to update SAADefaultConfig to DB", ex);
		}
		
		Task msgEventTask = taskFactory.newSAAMsgEventTask(null, request, request.getUniqueRequestId(), true,
				success);

		tExec.execute(msgEventTask);
	}
	
	/**
	 * Returns the SAA defaults as a one-element list, or an empty list if no "SAA" record exists.
	 * A failing statistics-count call propagates to the caller and no reply is queued.
	 */
	private void getSAADefaultConfig(SAARequestObject request) throws Exception{
		List<SAAGenericVO> vos = new ArrayList<SAAGenericVO>();
		GlobalConfig globalConfig = globalConfigRepository.findByModule("SAA");
        
        if(globalConfig != null){
        	Map<String, Object> defaultMap = globalConfig.getProps();
        	
        	SAAConfigVO vo = SAAHelper.buildSAADefaultVOFromMap(defaultMap);
        	// The record count needs a separate backend call and is added to the VO built from the
        	// stored props.
        	vo.setNumOfStatsRecord(this.getNumOfSAAStatsRecord(request));
        	vos.add(vo);
        }
        
        Task msgEventTask = taskFactory.newSAAMsgEventTask(null, vos, request, request.getUniqueRequestId(), true,
				true);
		
		tExec.execute(msgEventTask);
	}
	
	/**
	 * Issues the clear-statistics command for one SAA and ignores the reply; only an exception
	 * from the apply reports a problem.
	 */
	private void clearSAAStatsForSAA(String saaId) throws Exception{
		
	 	if(saaId == null){
    		throw new NullPointerException(SAAProfileAssociationVO.class.getName());
    	}
	 	
	 	Map<String, Serializable> varMap = new HashMap<>();
 		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.CLEAR_SAA_STATS_FOR_SAA));
 		varMap.put("saaId", new ObjectId(saaId));
 		
 		applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
	}
	
	/**
	 * Clears only the expired statistics of one SAA. updateSAAConfig calls it after the user
	 * confirms, and its result is ignored.
	 */
	private void clearSAAStatsExpireForSAA(String saaId) throws Exception{
		
	 	if(saaId == null){
    		throw new NullPointerException(SAAProfileAssociationVO.class.getName());
    	}
	 	
	 	Map<String, Serializable> varMap = new HashMap<>();
 		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.CLEAR_SAA_STATS_EXPIRE_FOR_SAA));
 		varMap.put("saaId", new ObjectId(saaId));
 		
 		applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
	}
	
	/**
	 * The "result" value is cast to Boolean and unboxed on return, so a null value throws
	 * NullPointerException.
	 */
	private boolean checkExpiredSAA(String saaId) throws Exception{
		
		if(saaId == null){
    		throw new NullPointerException(SAAProfileAssociationVO.class.getName());
    	}
	 	
	 	Map<String, Serializable> varMap = new HashMap<>();
 		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.IS_SAA_EXPIRED));
 		varMap.put("saaId", new ObjectId(saaId));
 		
 		ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
 		Boolean isSAAExpired = (Boolean)result.getComponent("result").getValue();
 		
		return isSAAExpired;
	}
	
	/**
	 * Purges every SAA statistic with one command that takes no ids. A carried exception and a
	 * thrown exception both produce the same failure message key, holding the exception text.
	 */
	private void purgeAllSaaStats(SAARequestObject request){
		
	 	Map<String, Serializable> varMap = new HashMap<>();
 		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.PURGE_SAA_STATS_ALL));
 		
 		boolean success = true;
		MessageObject message = null;
		
		ClientPropertyAdapter result = null;
		
		try {
			
			result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);		
			
			Exception e = result.getComponent("result").getException();
			if(e != null){
				success = false;
				message = new MessageObject("saa.messaging.purgeall.stats.fail", 
						new Object[]{e.getMessage()});
			}
			
		} catch (Exception ex) {
			success = false;
			message = new MessageObject("saa.messaging.purgeall.stats.fail", 
					new Object[]{ex.getMessage()});
			NGLogger.error(LOGGER, "Fail to purge all SAAStats", ex);
			
		}
		Task msgEventTask = taskFactory.newSAAMsgEventTask(result, request, request.getUniqueRequestId(), true, message,
				success);
		
		tExec.execute(msgEventTask);
	}
	
	/**
	 * Reads the statistics-info map from the reply and returns the count stored under
	 * NO_OF_RECORDS; the result is null if that key is absent.
	 */
	private Long getNumOfSAAStatsRecord(SAARequestObject request) throws Exception{
		
		Map<String, Serializable> varMap = new HashMap<>();
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.GET_SAA_STATS_INFO));
		
		ClientPropertyAdapter result = applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
		
		Map<String, Long> saaStatsInfo = (Map)result.getComponent("result").getValue();
		
		return saaStatsInfo.get(EthernetOAMConstants.NO_OF_RECORDS);
	}
}
