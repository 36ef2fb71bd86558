/*
 * Builds the response to one SAA request and, if one is built, sets it as this task's response and
 * passes the task to the TaskProbe. createResponse chooses the path by request type. Create,
 * update, delete and purgeall give a device response that holds a single status with an operation,
 * a success flag and a message. Get and getall give a VO response whose list is converted from the
 * adapter's "result" component, or, for presettings, copied from the VOs passed in. Both paths
 * stamp the session id and the final flag. The message field is shared: a message passed in is
 * kept, otherwise each status builder assigns one.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.saa;

import com.alcatel.ov1.ethoam.shared.jaxb.SAAConfig;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAProfile;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAProfileAssociation;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAStat;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAStats;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.saa.SAAHelper;
import com.lorrero.ov.ngnms.saa.requestobjects.SAAGenericRequestObject;
import com.lorrero.ov.ngnms.saa.requestobjects.SAAObjectType;
import com.lorrero.ov.ngnms.saa.requestobjects.SAARequestObject;
import com.lorrero.ov.ngnms.saa.requestobjects.SAARequestType;
import com.lorrero.ov.ngnms.saa.responseobjects.SAADeviceResponseObject;
import com.lorrero.ov.ngnms.saa.responseobjects.SAAOperation;
import com.lorrero.ov.ngnms.saa.responseobjects.SAAResponseObject;
import com.lorrero.ov.ngnms.saa.responseobjects.SAAResponseStatus;
import com.lorrero.ov.ngnms.saa.responseobjects.SAAVOResponseObject;
import com.lorrero.ov.ngnms.saa.vo.SAAConfigVO;
import com.lorrero.ov.ngnms.saa.vo.SAAGenericVO;
import com.lorrero.ov.ngnms.saa.vo.SAAProfileVO;
import com.lorrero.ov.ngnms.saa.vo.SAAStatForProfileVO;
import com.lorrero.ov.ngnms.services.ovclient.tasks.NBISAATaskTemplate;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SAAMsgEventTask extends NBISAATaskTemplate {

	private static Logger LOGGER  = LoggerFactory.getLogger(SAAMsgEventTask.class);      
	/**
	 * Set by Spring, not by the constructors; getTaskProbe returns it and setResponseObject calls
	 * examine on it.
	 */
	@Autowired
	TaskProbe taskProbe;

	private XyEvent event;
	private ClientPropertyAdapter cpAdapter;
	private SAARequestObject requestObject;
	/**
	 * Copied onto the response as its unique request id.
	 */
	private String sid;
	/**
	 * Copied onto the response as its final-response flag.
	 */
	private boolean finalMessage;
	/**
	 * Read and then reassigned by the status builders: when non-null it is reported unchanged,
	 * otherwise it is replaced by a message chosen from the request type and success flag.
	 */
	private MessageObject message;
	private boolean success;
	/**
	 * Read only for an SAAConfig delete, where it takes the place of the config VO's name as the
	 * status's unique name.
	 */
	private String name;
	/**
	 * Read only for a get or getall of SAAPreSettings, where its elements are added unchanged to
	 * the result list.
	 */
	private List<SAAGenericVO> saaVOs;
	
	public SAAMsgEventTask(){}
	
	public SAAMsgEventTask(ClientPropertyAdapter cpAdapter, SAARequestObject reqObj, String sid, boolean finalMsg, boolean success){
		this.cpAdapter = cpAdapter;
		this.requestObject = reqObj;
		this.sid = sid;
		this.finalMessage = finalMsg;
		this.success = success;
	}

	public SAAMsgEventTask(ClientPropertyAdapter cpAdapter, List<SAAGenericVO> saaVOs, SAARequestObject requestObject, String sid, boolean finalMessage, boolean success){
		this.cpAdapter = cpAdapter;
		this.saaVOs = saaVOs;
		this.requestObject = requestObject;
		this.sid = sid;
		this.finalMessage = finalMessage;
		this.success = success;
	}
	/**
	 * A message given here is reported instead of the one the builders would pick.
	 */
	public SAAMsgEventTask(ClientPropertyAdapter cpAdapter, SAARequestObject requestObject, String sid, boolean finalMessage, MessageObject message, boolean success){
		this.cpAdapter = cpAdapter;
		this.requestObject = requestObject;
		this.sid = sid;
		this.finalMessage = finalMessage;
		this.message = message;
		this.success = success;
	}

	/**
	 * The name given here becomes the unique name when an SAAConfig is deleted.
	 */
	public SAAMsgEventTask(ClientPropertyAdapter cpAdapter, String name, SAARequestObject requestObject, String sid, boolean finalMessage, MessageObject message, boolean success){
		this.name = name;
		this.cpAdapter = cpAdapter;
		this.requestObject = requestObject;
		this.sid = sid;
		this.finalMessage = finalMessage;
		this.message = message;
		this.success = success;
	}

	@Override
	public void setResponseObject() {
		SAAResponseObject result = createResponse();
		if(result != null){
			this.setResponseOVI18nObject(result);
			TaskProbe probe = getTaskProbe();
			probe.examine(this);
		}
	}

	private SAAResponseObject createResponse(){
		Object o = null;
		SAARequestType requestType = requestObject.getRequestType();
		
		// These four types report the outcome through the success flag passed at construction, not
		// through adapter data.
		if((SAARequestType.create).equals(requestType)||
				(SAARequestType.update).equals(requestType) ||
				(SAARequestType.delete).equals(requestType) ||
				(SAARequestType.purgeall).equals(requestType) ){
			o = processDefaultResponse(requestObject, success);
		}else if(SAARequestType.getall.equals(requestType) || SAARequestType.get.equals(requestType)){
			o = processVOResponse(requestObject, cpAdapter);
		}
		
		// o stays null only when the request type matched neither branch.
		if(o != null){
			((SAAResponseObject)o).setUniqueRequestId(sid);
			((SAAResponseObject)o).setFinalResponse(finalMessage);
		}
		return (SAAResponseObject) o;
	}
	
	@Override
	public TaskProbe getTaskProbe() {		
		return taskProbe;
	}
	
	/**
	 * Always returns a response whose list holds exactly one status. If the object type matches
	 * none of the four branches, that status is the empty one created here. A builder assigns
	 * result only when it returns, so an exception inside a builder leaves the empty status, which
	 * is then marked failed.
	 */
	private SAADeviceResponseObject processDefaultResponse(SAARequestObject requestObject, boolean success){
		SAADeviceResponseObject  responseObject = new SAADeviceResponseObject();
		List<SAAResponseStatus> listResults = new ArrayList<SAAResponseStatus>(); 
		responseObject.setResult(listResults);
		SAAResponseStatus result = new SAAResponseStatus();
		
		try {
			if (SAAObjectType.SAAConfig.equals(requestObject.getObjectType())) {
				result = buildSAAConfigResponseStatus(requestObject, success);
			}else if (SAAObjectType.SAAVMConfig.equals(requestObject.getObjectType())) {
				result = buildSAAVMConfigResponseStatus(requestObject, success);
			}else if (SAAObjectType.SAAProfile.equals(requestObject.getObjectType())) {
				result = buildSAAProfileConfigResponseStatus(requestObject, success);
			}else if (SAAObjectType.SAAPreSettings.equals(requestObject.getObjectType())){
				result = buildSAADefaultConfigResponseStatus(requestObject,success);
			}
		} catch (Exception e) {
			result.setSuccess(false);
			NGLogger.error(LOGGER, "ERROR while handling processDefaultResponse: ", e);
		}
		listResults.add(result);
		return responseObject;
	}

	/**
	 * Uses only the first value of a generic request, cast to SAAConfigVO. For any other request
	 * object, only the success flag and the current message, which may be null, are set. Example:
	 * a successful create of config "c1" with no message passed in yields code
	 * saa.messaging.create.success with the SAAConfig type string and "c1" as arguments.
	 */
	private SAAResponseStatus buildSAAConfigResponseStatus(SAARequestObject requestObject, boolean success ){
		SAAResponseStatus result = new SAAResponseStatus();
		result.setSuccess(success);
		SAAConfigVO saaConfigVO ;
		String uniqueName = null;
		if(requestObject instanceof SAAGenericRequestObject){
			SAAGenericRequestObject requestVO = (SAAGenericRequestObject)requestObject;
			// An empty values list or a value of another class throws here; processDefaultResponse
			// catches it.
			saaConfigVO = (SAAConfigVO)requestVO.getValues().get(0);
			uniqueName = saaConfigVO.getName();
			result.setUniqueName(uniqueName);
			switch (requestObject.getRequestType()) {
			case create:
				result.setOperation(SAAOperation.CREATE);
				message =  message != null? message:new MessageObject(success? "saa.messaging.create.success" : "saa.messaging.create.fail", new Object[]{SAAObjectType.SAAConfig.toString(), uniqueName});
				break;
			case update:
				result.setOperation(SAAOperation.UPDATE);
				// An update whose passed-in message has the expired-delete confirm code is flagged
				// for confirmation, and that message is kept.
				if (message != null && "saa.messaging.confirm.delete.expired".equals(message.getCode())) {
					result.setConfirm(true);
				}
				message = message != null? message : new MessageObject(success? "saa.messaging.update.success" : "saa.messaging.update.fail", new Object[]{SAAObjectType.SAAConfig.toString(), uniqueName});
				break;
			case delete:
				// The name passed at construction wins. The delete message uses the chosen unique
				// name, not the VO's.
				result.setUniqueName(name != null? name: uniqueName);
				result.setOperation(SAAOperation.DELETE);
				message = message != null? message : new MessageObject(success? "saa.messaging.delete.success" : "saa.messaging.delete.fail", new Object[]{SAAObjectType.SAAConfig.toString(), result.getUniqueName()});
				break;
			default:
				break;
			}
		}
		result.setMessage(message);
		return result;
	}
	
	/**
	 * Reads no request values and sets no unique name. Purgeall is reported as a DELETE operation
	 * with a message that has no arguments. Update uses "Settings" and an empty string as
	 * arguments. Any other request type leaves the operation unset and the message as it stands.
	 */
	private SAAResponseStatus buildSAADefaultConfigResponseStatus(SAARequestObject requestObject, boolean success ){
		SAAResponseStatus result = new SAAResponseStatus();
		switch(requestObject.getRequestType()){
		case update:
			result.setOperation(SAAOperation.UPDATE);
			message = message != null ? message:new MessageObject(success ? "saa.messaging.update.success" : "saa.messaging.update.fail", new Object[]{"Settings",""});
			break; 
		case purgeall:
			result.setOperation(SAAOperation.DELETE);
			message = message != null ? message
					: new MessageObject(success ? "saa.messaging.purgeall.stats.success"
							: "saa.messaging.purgeall.stats.fail");
			break;
		}
		result.setSuccess(success);
		result.setMessage(message);
		return result;
	}

	/**
	 * The unique name is the first value's source MAC. Only create sets an operation and a default
	 * message, and that message still names the SAAConfig type.
	 */
	private SAAResponseStatus buildSAAVMConfigResponseStatus(SAARequestObject requestObject, boolean success ){
		SAAResponseStatus result = new SAAResponseStatus();
		result.setSuccess(success);
		SAAConfigVO saaConfigVO ;
		String srcVMMAC = null;
		if(requestObject instanceof SAAGenericRequestObject){
			SAAGenericRequestObject requestVO = (SAAGenericRequestObject)requestObject;
			saaConfigVO = (SAAConfigVO)requestVO.getValues().get(0);
			srcVMMAC = saaConfigVO.getSrcMac();
			result.setUniqueName(srcVMMAC);
			switch (requestObject.getRequestType()) {
			case create:
				result.setOperation(SAAOperation.CREATE);
				message =  message != null? message:new MessageObject(success? "saa.messaging.create.saavmconfig.success" : "saa.messaging.create.saavmconfig.fail", new Object[]{SAAObjectType.SAAConfig.toString(), srcVMMAC});
				break;
			default:
				break;
			}
		}
		result.setMessage(message);
		return result;
	}

	/**
	 * The unique name is the first value's profile name. Only delete sets an operation and a
	 * default message; other types keep the current message.
	 */
	private SAAResponseStatus buildSAAProfileConfigResponseStatus(SAARequestObject requestObject, boolean success){
		SAAResponseStatus result = new SAAResponseStatus();
		result.setSuccess(success);
		SAAProfileVO saaProfileVO ;
		String profileName = null;
		if(requestObject instanceof SAAGenericRequestObject){
			SAAGenericRequestObject requestVO = (SAAGenericRequestObject)requestObject;
			saaProfileVO = (SAAProfileVO)requestVO.getValues().get(0);
			profileName = saaProfileVO.getProfileName();
			result.setUniqueName(profileName);
			switch (requestObject.getRequestType()) {
			case delete:
				result.setOperation(SAAOperation.DELETE);
				message = message != null? message : new MessageObject(success? "saa.messaging.delete.success" : "saa.messaging.delete.fail", new Object[]{SAAObjectType.SAAProfile.toString(), profileName});
				break;
			default:
				break;
			}
		}
		result.setMessage(message);
		return result;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	private SAAResponseObject processVOResponse(SAARequestObject requestObject, ClientPropertyAdapter cpAdapter){
		SAAVOResponseObject result = new SAAVOResponseObject();
		List<SAAGenericVO> voList = new ArrayList<SAAGenericVO>();
		try{
			if (SAAObjectType.SAAConfig.equals(requestObject.getObjectType())){
				List<SAAConfig> configuredSaas = (List<SAAConfig>) cpAdapter.getComponent("result").getValue();
				for(SAAConfig model : configuredSaas){
					voList.add(SAAHelper.convertToSAAConfigVO(model));
				}
			}else if (SAAObjectType.SAAProfile.equals(requestObject.getObjectType())){
                List<SAAProfile> configuredSaas = (List<SAAProfile>)cpAdapter.getComponent("result").getValue();
                for(SAAProfile model : configuredSaas){
                	voList.add(SAAHelper.convertToSAAProfileVO((model)));
                }
			}else if (SAAObjectType.SAAPreSettings.equals(requestObject.getObjectType())){
				// If saaVOs is null this throws, is caught, and the list stays empty.
				voList.addAll(saaVOs);
			}else if (SAAObjectType.SAAProfileAssociation.equals(requestObject.getObjectType())){
				List<SAAProfileAssociation> saaProfileAssociation = (List<SAAProfileAssociation>) cpAdapter.getComponent("result").getValue();
				for(SAAProfileAssociation model : saaProfileAssociation){
					voList.add(SAAHelper.convertToSAAProfileAssociationVO(model));
				}
			}else if(SAAObjectType.SAAStatisticForProfile.equals(requestObject.getObjectType())){
				// One VO per map key, pairing the association with its stats. The list order
				// follows the map's key iteration order.
				Map<SAAProfileAssociation, SAAStats> saaStatsForProfile = (Map<SAAProfileAssociation, SAAStats>) cpAdapter.getComponent("result").getValue();
				SAAStatForProfileVO saaStatForProfileVO = null;
				for(SAAProfileAssociation assc : saaStatsForProfile.keySet()){
					saaStatForProfileVO = new SAAStatForProfileVO();
					saaStatForProfileVO.setSaaProfileAssociationVO(SAAHelper.convertToSAAProfileAssociationVO(assc));
					saaStatForProfileVO.setSaaStatsVO(SAAHelper.convertToSAAStatsVO(saaStatsForProfile.get(assc)));
					((List) voList).add(saaStatForProfileVO);
				}
			}else if(SAAObjectType.SAAStatistic.equals(requestObject.getObjectType())){
				// Each element is converted singly with convertToSAAStatVO, unlike the per-profile
				// branch, which pairs stats with their association.
				List<SAAStat> saaStatList = (List<SAAStat>)cpAdapter.getComponent("result").getValue();
				for(SAAStat model : saaStatList){
					voList.add(SAAHelper.convertToSAAStatVO(model));
				}
			}
		}catch(Exception ex){
			NGLogger.error(LOGGER, "ERROR while handling processVOResponse: ", ex);
		}
		
		result.setResult(voList);
		return result;
	}
	
}
