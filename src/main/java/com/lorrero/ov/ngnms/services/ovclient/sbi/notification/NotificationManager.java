/*
 * Sends trap-configuration and trap-replay set requests through NotificationDalRequestProcessor
 * and reports their outcomes as parts of a multi-part JMS reply tied to a start flag message. For
 * AP groups, the apGroupMapUID given to each request comes from addApGroupMap. Each
 * TrapConfigurationCallback posts per-device parts, may save or remove the group's trap
 * configuration, and on completion posts the group's final part. removeAndCheckIfFinal then marks
 * that group answered in the shared map, and once every group under the UID is answered the end
 * flag follows. The WMA and replay callbacks instead fill a TrapHANResultBean and call notifyAll
 * on it, so a thread waiting on that bean can read the outcome.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.notification;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.traps.shared.HANTrapConfigData;
import com.lorrero.ov.ngnms.domain.model.dal.ngobject.NGObjectMode;
import com.lorrero.ov.ngnms.domain.models.OvWmaResponseObject;
import com.lorrero.ov.ngnms.domain.models.ResponseStatus;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.ICallback;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.services.ovclient.nbi.MiscellaneousServiceProvider;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigureResultBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapHANResultBean;
import com.lorrero.ov.ngnms.snmp.exception.DalException;
import com.lorrero.ov.ngnms.snmp.exception.MessagingDalException;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class NotificationManager {
	private static Logger LOGGER = LoggerFactory.getLogger(NotificationManager.class);
	
	/**
	 * Taken from the service provider in the constructor; every part, final part and flag in this
	 * class is posted through its respondAPart.
	 */
	private JmsAsyncReceiveSend jmsAsyncReceiveSend;
	
	/**
	 * Filled by Spring field injection after construction, so it is used only from callbacks, to
	 * find devices by MAC address or by group name.
	 */
	@Autowired
	DeviceRepository deviceRepository;

	/**
	 * A single processor is reused for every request this manager sends.
	 */
	NotificationDalRequestProcessor notificattionDalRequestProcessor;

	/**
	 * Used by TrapConfigurationCallback.updateDB to store or remove the "SwitchTrapConfig" value
	 * keyed by AP group name.
	 */
	DiscoveryListItem dli;
	
	// map UID -> (AP group -> final response received)
	private Map<String, Map<String, Boolean>> mapOfApGroups = new HashMap<String, Map<String, Boolean>>();
	
	NotificationManager(MiscellaneousServiceProvider serviceProvider) throws UnknownHostException, Exception {
		this.notificattionDalRequestProcessor = new NotificationDalRequestProcessor();
		this.dli = new DiscoveryListItem();
		this.jmsAsyncReceiveSend = serviceProvider.getAsyncReceiveSend();
	}

	/**
	 * Synchronized with removeAndCheckIfFinal because both touch mapOfApGroups, a plain HashMap.
	 * Callers pass the returned UID as apGroupMapUID; groups still waiting for an answer should
	 * map to false.
	 */
	public synchronized String addApGroupMap(Map<String, Boolean> apGroupMap){
		String uid = UUID.randomUUID().toString();
		mapOfApGroups.put(uid, apGroupMap);
		return uid;
	}
	
	/**
	 * The "groupName" key with isAp false makes the processor address the AP group profile, with
	 * target as the group name.
	 */
	public void sendAPTrapConfigurationRequest(String target, Map<String, Object> values, HANTrapConfigData trapConfigData, String reqUniqueId, String apGroupMapUID, NGMessage startFlagMessage) {
		LOGGER.debug("NotificationManager : sendAPTrapConfigurationRequest : send Trap Configuration request of APGroup : {}", target);
		this.notificattionDalRequestProcessor.sendSetAttributeRequest(NGObjectMode.NetworkElement, "trap_config", "groupName", target, values, false, new TrapConfigurationCallback(target, trapConfigData, reqUniqueId, apGroupMapUID, startFlagMessage));
	}

	/**
	 * The "wmaId" key selects the WMA profile, and the result bean is filled and woken by
	 * WMAWIPSTrapConfigCallback.
	 */
	public void sendWMATrapConfigurationRequest(String target, Map<String, Object> values, NGMessage startFlagMessage, TrapHANResultBean result) {
		LOGGER.info("NotificationManager : sendWMATrapConfigurationRequest : send WIPS Trap Configuration request of WMA");
		this.notificattionDalRequestProcessor.sendSetAttributeRequest(NGObjectMode.NetworkElement, "trap_config", "wmaId", target, values, false, new WMAWIPSTrapConfigCallback(result));
	}
	private class WMAWIPSTrapConfigCallback implements ICallback<Object> {
		private TrapHANResultBean result;
		
		public WMAWIPSTrapConfigCallback(TrapHANResultBean result) {
			this.result = result;
		}
		
		@Override
		public void onResult(Object result, String msgCode, List<String> msgParams) {
			// Only a result sets success; onException just logs, so on failure the bean keeps
			// whatever success value it already had.
			this.result.setSuccess(true);
		}

		@Override
		public void onCompleted(String status) {
			LOGGER.info("Complete configure WMA WIPS Traps with status {}", status);
			// notifyAll needs the bean's monitor; threads waiting on this bean wake on completion
			// whatever the outcome.
			synchronized(this.result){
				this.result.notifyAll();
			}
		}

		@Override
		public void onException(Exception e) {
			LOGGER.error("Failed to configure WMA WIPS Traps", e);
		}
	}
	
	/**
	 * Posts a non-final failure part for the group. When sendEndFlagMessage is true it also sends
	 * the group's final part and, if it was the last group, the end flag. The callers in this file
	 * pass false, so they only post the failure part.
	 */
	public void sendTrapConfigurationFailMessage(String apGroup, String reqUniqueId, String errMessage, String apGroupMapUID, NGMessage startFlagMessage, boolean sendEndFlagMessage, boolean success) {
		TrapConfigureResultBean status = new TrapConfigureResultBean(false, errMessage);
		status.setFinalPart(false);
		ApplyConfigureTrapResponseObject rs = new ApplyConfigureTrapResponseObject(apGroup, status, false, reqUniqueId);
		try {
			NGMessage responseMessage = new NGMessage();
			responseMessage.setBodyUsingJsonAnnotation(rs);
			LOGGER.debug("NotificationManager : sendTrapConfigurationFailMessage : send trap configuration failed message : {}", responseMessage);
			// Passing startFlagMessage attaches this part to the same multi-part reply as the
			// start flag.
			jmsAsyncReceiveSend.respondAPart(responseMessage, startFlagMessage);
			if (sendEndFlagMessage){
				// received all response, so send final response
				sendFinalApGroupResponse(reqUniqueId, apGroup, success, apGroupMapUID, startFlagMessage);
			}
		} catch (NGMessagingException e) {
			LOGGER.error("NotificationManager : sendTrapConfigurationFailMessage : Could not post the response ", e);
		}
	}
	
	/**
	 * Marks item as answered, then returns false at the first group still false. Example:
	 * {g1:false, g2:false}; a call for g1 gives {g1:true, g2:false} and returns false; a call for
	 * g2 finds all true, removes the UID entry and returns true. An unknown or already removed UID
	 * also returns true. An item not yet in the map is added as true.
	 */
	public synchronized boolean removeAndCheckIfFinal(String item, String apGroupMapUID) {
		Map<String, Boolean> apGroupMap = mapOfApGroups.get(apGroupMapUID);
		
		if (apGroupMap != null) {
			apGroupMap.put(item, true);
			Iterator<String> iter = apGroupMap.keySet().iterator();
			String key = null;
			while (iter.hasNext()) {
				key = iter.next();
				if (!apGroupMap.get(key)) {
					return false;
				}
			}
			// Finally, remove entry
			mapOfApGroups.remove(apGroupMapUID);
		}
		// All AP groups answered or ApGroup map not found, so it is final response
		return true;
	}
	
	/**
	 * One callback per AP group request. success is set by any result and receivedPart by any
	 * result or exception; onCompleted uses success to decide the DB update.
	 */
	class TrapConfigurationCallback implements ICallback<Object> {
		private String apGroupMapUID;
		private NGMessage startFlagMessage;
		private String reqUniqueId, apGroup;
		private HANTrapConfigData trapConfigData;
		private boolean success = false;
		private boolean receivedPart = false;
		
		public TrapConfigurationCallback(String target, HANTrapConfigData trapConfigData, String reqUniqueId, String apGroupMapUID, NGMessage startFlagMessage) {
			this.apGroupMapUID = apGroupMapUID;
			this.startFlagMessage = startFlagMessage;
			this.reqUniqueId = reqUniqueId;
			this.apGroup = target;
			this.trapConfigData = trapConfigData;
		}
		
		/**
		 * Wraps the DAL outcome in an OvWmaResponseObject and posts it; if posting throws
		 * NGMessagingException, a generic failure part is posted instead.
		 */
		private void processResponse(String wmaSvcId, String status, Object responseData,
				String msgCode, List<String> msgParams) {
			LOGGER.debug("NotificationManager : TrapConfigurationCallback : processResponse");

			OvWmaResponseObject responseObject = new OvWmaResponseObject(wmaSvcId, status,
					responseData, msgCode, msgParams);
			try {
				sendTrapConfigurationResponseMessage(responseObject);
			} catch (NGMessagingException e) {
				// Inform upper layers of failure to send response
				LOGGER.error("NotificationManager : TrapConfigurationCallback : processResponse : Exception while receiving response ", e);
				// With sendEndFlagMessage false only the failure part goes out; the group's final
				// part still comes from onCompleted.
				sendTrapConfigurationFailMessage(apGroup, reqUniqueId, "notification.response.receive.exception", apGroupMapUID, startFlagMessage, false, success || !receivedPart);
			}
		}
		
		/**
		 * A non-null configuration is saved under the group name; null means the group's stored
		 * entry is removed. Save errors are logged and not rethrown.
		 */
		private void updateDB(){
			if (trapConfigData != null){
				LOGGER.debug("NotificationManager : TrapConfigurationCallback : updateDB : save trap configuration data of APGroup {} to DB : ", apGroup);
				try {
					dli.setHANAppValue("SwitchTrapConfig", apGroup, trapConfigData);
				} catch (Exception e) {
					LOGGER.error("NotificationManager : TrapConfigurationCallback : updateDB : failed to save trap configuration data to DB ", e);
				}
			}
			else{
				LOGGER.debug("NotificationManager : TrapConfigurationCallback : updateDB : remove trap configuration data of APGroup {} from DB : ", apGroup);
				dli.removeHANAppValue("SwitchTrapConfig", apGroup);
			}
		}
		
		@Override
		public void onResult(Object result, String msgCode, List<String> msgParams) {
			LOGGER.debug("NotificationManager : TrapConfigurationCallback : onResult : {} ", result);
			// Flags are set before processResponse so that a failure message built there already
			// sees success as true.
			success = true;
			receivedPart = true;
			processResponse(null, "Success", result, "", Collections.EMPTY_LIST);
		}

		@Override
		public void onException(Exception e) {
			LOGGER.error("NotificationManager : TrapConfigurationCallback : onException ", e);
			receivedPart = true;
			try {
				// A MessagingDalException keeps its response data, code and params in the posted
				// part, and a DalException gets the generic code. Any other exception posts no
				// part here.
				if (e instanceof MessagingDalException) {
					MessagingDalException msgDalEx = (MessagingDalException) e;
					processResponse(null, "Failure", msgDalEx.getResponseData(), msgDalEx.getMsgCode(),
							msgDalEx.getMsgParams());
				} else if (e instanceof DalException) {
					processResponse(null, "Failure", null, "notification.response.receive.exception", Collections.EMPTY_LIST);
				}
			} catch (Exception ex) {
				LOGGER.error("NotificationManager : TrapConfigurationCallback : onException : got exception ", ex);
				sendTrapConfigurationFailMessage(apGroup, reqUniqueId, "notification.response.receive.exception", apGroupMapUID, startFlagMessage, false, success || !receivedPart);
			}
		}

		@Override
		public void onCompleted(String status) {
			LOGGER.debug("NotificationManager : TrapConfigurationCallback : onCompleted");
			//ready to update DB according to if device is in AP Group
			if (success){//device is in AP group, update DB			
				updateDB();
			}
			else if (ResponseStatus.SUCCESS.toString().equals(status)){
				Device device = deviceRepository.findOneByGroupName(apGroup);
				if (device == null) {//device is not in AP group, update DB
					updateDB();				
				}				
			}
			// received all response, so send final response
			sendFinalApGroupResponse(reqUniqueId, apGroup, ResponseStatus.SUCCESS.toString().equals(status), apGroupMapUID, startFlagMessage);
		}

		public void sendTrapConfigurationResponseMessage(OvWmaResponseObject responseObject) throws NGMessagingException {
			// This local success shadows the callback's field; it comes only from a
			// case-insensitive match of the status string.
			boolean success = "Success".equalsIgnoreCase(responseObject.getStatus());
			String ipAddress = "";
			String macAddress = "";
			String msgCode = responseObject.getMsgCode();
			@SuppressWarnings("unchecked")
			Map <String, Object> responseData = (Map<String, Object>)responseObject.getResponseData();
			if (responseData != null){
				LOGGER.debug("NotificationManager : TrapConfigurationCallback : sendTrapConfigurationResponseMessage : process success response : {}", responseObject);
				Object tmpMacAddress = responseData.get("macAddress");
				// A missing macAddress becomes null, which StringUtils.isNotEmpty treats as empty,
				// same as "".
				macAddress = tmpMacAddress != null ? tmpMacAddress.toString() : null;
				Device device = null;
				if(StringUtils.isNotEmpty(macAddress)){
					device = deviceRepository.findByMacAddress(macAddress);
					if (device != null){
						ipAddress = device.retrieveIpAddressString();						
					}
					else{
						LOGGER.info("NotificationManager : TrapConfigurationCallback : sendTrapConfigurationResponseMessage : device with macAddress {} isn't found", macAddress);
					}
				}
				else{
					LOGGER.info("NotificationManager : TrapConfigurationCallback : sendTrapConfigurationResponseMessage : empty macAddress");
				}
			}
			else{
				LOGGER.debug("NotificationManager : TrapConfigurationCallback : sendTrapConfigurationResponseMessage : process exception response : {}", responseObject);
			}
			// Every failure is posted, but a success is posted only when the MAC resolved to a
			// device with a non-empty IP. Example: a success for an unknown MAC leaves ipAddress
			// as "", so nothing is sent; a failure without data is sent with an empty IP and its
			// msgCode.
			if (!success || StringUtils.isNotEmpty(ipAddress)){
				TrapConfigureResultBean status = new TrapConfigureResultBean(ipAddress, success, msgCode);
				status.setFinalPart(false);
				ApplyConfigureTrapResponseObject rs = new ApplyConfigureTrapResponseObject(apGroup, status, false, reqUniqueId);
				try {
					NGMessage responseMessage = new NGMessage();
					responseMessage.setBodyUsingJsonAnnotation(rs);
					LOGGER.debug("NotificationManager : TrapConfigurationCallback : sendTrapConfigurationResponseMessage : send trap configuration response message : {}", responseMessage);
					jmsAsyncReceiveSend.respondAPart(responseMessage, startFlagMessage);
				} catch (NGMessagingException e) {
					LOGGER.error("NotificationManager : TrapConfigurationCallback : sendTrapConfigurationResponseMessage : Could not post the response ", e);
				}			
			}
			else{
				LOGGER.debug("NotificationManager : TrapConfigurationCallback : sendTrapConfigurationResponseMessage : don't send response for device not found with macAddress {}", macAddress);
			}
		}
	}
	
	/**
	 * isAp true makes the processor put target on its AP device as the MAC address; the null
	 * targetKey is not read on that path.
	 */
	public void sendTrapReplayResquest(String target, Map<String, Object> values, TrapHANResultBean trapReplayResult) {
		LOGGER.debug("NotificationManager : sendTrapReplayResquest : send Trap Replay request of AP : {}", target);
		this.notificattionDalRequestProcessor.sendSetAttributeRequest(NGObjectMode.NetworkElement, "trap_replay", null, target, values, true, new TrapReplayCallback(trapReplayResult));
	}
	
	/**
	 * Collects the replay outcome in the shared bean instead of posting JMS parts.
	 */
	public class TrapReplayCallback implements ICallback<Object> {
		private TrapHANResultBean trapReplayResult;
		private boolean success = false;
		private boolean receivedPart = false;
		
		public TrapReplayCallback(TrapHANResultBean trapReplayResult){
			this.trapReplayResult = trapReplayResult;
		}
		@Override
		public void onResult(Object result, String msgCode, List<String> msgParams) {
			LOGGER.debug("NotificationManager : TrapReplayCallback : onResult : {} ", result);
			success = true;
			receivedPart = true;
		}

		@Override
		public void onException(Exception e) {
			LOGGER.error("NotificationManager : TrapReplayCallback : onException ", e);
			// Only the two DAL exception types add a message to the bean; any other exception adds
			// nothing.
			receivedPart = true;
			try {
				if (e instanceof MessagingDalException) {
					MessagingDalException msgDalEx = (MessagingDalException) e;
					trapReplayResult.addMessage(msgDalEx.getMsgCode());
				} else if (e instanceof DalException) {
					trapReplayResult.addMessage("notification.response.receive.exception");
				}
			} catch (Exception ex) {
				LOGGER.error("NotificationManager : TrapReplayCallback : onException : got exception ", ex);
				trapReplayResult.addMessage("notification.response.receive.exception");
			}
		}

		@Override
		public void onCompleted(String status){
			try{
				synchronized(trapReplayResult){
					// success || !receivedPart: a result gives true, only exceptions give false,
					// and a completion with neither also gives true.
					trapReplayResult.setSuccess(success || !receivedPart);
					trapReplayResult.notifyAll();
				}
			}catch(Exception e){
				LOGGER.warn("Error occurs while notifying the result of Trap Replay", e);
			}
		}
	}
	
	
	/**
	 * Posts the group's final part first, then marks the group answered. The end flag goes out
	 * only after the last group under the UID; errors in that check are logged.
	 */
	public void sendFinalApGroupResponse(String reqUniqueId, String apGroup, boolean success, String apGroupMapUID, NGMessage startFlagMessage){
		LOGGER.debug("NotificationManager : sendFinalApGroupResponse : {}", apGroup);
		sendFinalResponseMessage(reqUniqueId, apGroup, success, startFlagMessage);
		// For final response, the ap group id is null
		boolean finalResponse = false;
		try{
			finalResponse = removeAndCheckIfFinal(apGroup, apGroupMapUID);
			if (finalResponse) {
				// received all response, so send final response
				sendEndFlagMessage(reqUniqueId, startFlagMessage);
			}			
		}catch(Exception e){
			LOGGER.error("NotificationManager : sendFinalApGroupResponse : got exception ", e);
		}
	}	
	/**
	 * A non-empty group yields a final part (finalPart true) for that group; a null or empty group
	 * yields the end-of-flow object with no result bean and the end flag set.
	 */
	public ApplyConfigureTrapResponseObject buildFinalResponse(String apGroup, boolean success, String reqUniqueId) {
		TrapConfigureResultBean result = null;
		ApplyConfigureTrapResponseObject resultObject = null;
		if (StringUtils.isNotEmpty(apGroup)) {
			result = new TrapConfigureResultBean(success, "");
			result.setFinalPart(true);
			resultObject = new ApplyConfigureTrapResponseObject(apGroup, result, false, reqUniqueId);			
		} else {
			// means end of flow
			resultObject = new ApplyConfigureTrapResponseObject(null, null, true, reqUniqueId);
		}
		return resultObject;
	}
	
	public void sendFinalResponseMessage(String reqUniqueId, String apGroup, boolean success, NGMessage startFlagMessage) {
		LOGGER.debug("NotificationManager : sendFinalResponseMessage : {}", apGroup);
		ApplyConfigureTrapResponseObject resultObject = buildFinalResponse(apGroup, success, reqUniqueId);
		NGMessage responseObject = new NGMessage();
		try {			
			responseObject.setBodyUsingJsonAnnotation(resultObject);
			jmsAsyncReceiveSend.respondAPart(responseObject, startFlagMessage);
		} catch (NGMessagingException e) {
			LOGGER.error("NotificationManager : sendFinalResponseMessage : Could not post the response ", e);
		}
	}

	/**
	 * Posts the end-of-flow object (null group), then the multi-part end flag built from the start
	 * message. The flag is still sent if the first post fails, since that failure is caught inside
	 * sendFinalResponseMessage.
	 */
	public void sendEndFlagMessage(String reqUniqueId, NGMessage startFlagMessage) {
		LOGGER.debug("NotificationManager : sendEndFlagMessage : reqUniqueId : {}", reqUniqueId);
		sendFinalResponseMessage(reqUniqueId, null, true, startFlagMessage);		
		try {			
			jmsAsyncReceiveSend.respondAPart(NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage), startFlagMessage);
		} catch (NGMessagingException e) {
			LOGGER.error("NotificationManager : sendEndFlagMessage : Could not post the response ", e);
		}
	}

	/**
	 * Unlike every other part, the start flag is posted with the single-argument respondAPart,
	 * since it opens the reply itself.
	 */
	public void sendStartFlagMessage(NGMessage startFlagMessage) {
		LOGGER.debug("NotificationManager : sendStartFlagMessage : {}", startFlagMessage);
		try {			
			jmsAsyncReceiveSend.respondAPart(startFlagMessage);
		} catch (NGMessagingException e) {
			LOGGER.error("NotificationManager : sendStartFlagMessage : Could not post the response ", e);
		}
	}

	public void sendResponse(NGMessage responseMessage, NGMessage startFlagMessage) {
		LOGGER.debug("NotificationManager : sendResponse : {}", responseMessage);
		try {			
			jmsAsyncReceiveSend.respondAPart(responseMessage, startFlagMessage);
		} catch (NGMessagingException e) {
			LOGGER.error("NotificationManager : sendResponse : Could not post the response ", e);
		}
	}

	/**
	 * Only logs.
	 */
	public void init() {
		LOGGER.debug("init()");
	}

	public void destroy() {
		LOGGER.debug("destroy()");
	}
}
