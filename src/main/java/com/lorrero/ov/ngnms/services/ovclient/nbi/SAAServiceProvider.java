/*
 * Receives SAA requests on a JMS destination, runs each one through an operations bean found by
 * reflection, and sends a one-part fault reply when handling fails. The constructor builds the
 * asynchronous receive/send responder from the provider. init registers this object as the
 * responder's processor and starts it, and destroy stops it and releases it, so init must follow
 * construction. processMessage decodes the request, adds the sender's current user to it, stores
 * the start-flag message id by request id in a shared static map, and calls the mapped async
 * method. sendFaultResponse reads that map to address its reply and then removes the entry.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.saa.SAAException;
import com.lorrero.ov.ngnms.saa.requestobjects.SAARequestObject;
import com.lorrero.ov.ngnms.saa.responseobjects.SAADeviceResponseObject;
import com.lorrero.ov.ngnms.saa.responseobjects.SAAResponseStatus;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.saa.SAAOperationsBeanFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class provides the responses for SAA Async calls via JMS.
 */
public class SAAServiceProvider  extends NGMultiPartMessageProcessor{
	private static Logger LOGGER = LoggerFactory
			.getLogger(SAAServiceProvider.class.getSimpleName());
	
	/**
	 * Injected by Spring rather than by either constructor, so it must be in place before the
	 * first message arrives.
	 */
	@Autowired
	SAAOperationsBeanFactory saaBeanFactory;
	
	private JmsAsyncReceiveSend messageResponder;
	private JmsResponderProvider responderProvider;
	
	/**
	 * Constructor
	 */
	public SAAServiceProvider(){
		
	}
	
	/**
	 * Constructor
	 * @param jmsProperties
	 * @param saaServiceDestination
	 * @param jmsResponderProvider
	 * @throws NGMessagingException 
	 */
	public SAAServiceProvider(Properties jmsProperties, DestinationInfo saaServiceDestination , JmsResponderProvider jmsResponderProvider) throws NGMessagingException{

		this.responderProvider = jmsResponderProvider ;
		// The no-argument constructor leaves this field and the provider null, so init and destroy
		// depend on this constructor having run.
		this.messageResponder = jmsResponderProvider.buildAsyncReceiveSend(jmsProperties,saaServiceDestination, null, null);
		

	}


	
	/**
	 * @return the messageResponder
	 */
	public JmsAsyncReceiveSend getMessageResponder() {
		return messageResponder;
	}

	/**
	 * @return the responderProvider
	 */
	public JmsResponderProvider getResponderProvider() {
		return responderProvider;
	}


	/**
	 * Initialization method...
	 */
	public void init(){
		 NGLogger.info(LOGGER,SAAServiceProvider.class.getSimpleName()+" : init : starting message SAAServiceProvider listener");
	     try{
	    	 // The processor is set before start so that messages arriving right away reach
	    	 // processMessage.
	    	 messageResponder.setProcessor(this);    	 
	         messageResponder.start();
	     }
	     catch(Exception ex) {
	           // The exception is logged and swallowed, so the caller of init is not told that the
	           // listener failed to start.
	           NGLogger.error(LOGGER,SAAServiceProvider.class.getSimpleName()+" : init : failed to start SAAServiceProvider listener");   
	      }
		
	}
	
	/**
	 * Destroy it
	 */
	public void destroy() {
		NGLogger.debug(LOGGER,SAAServiceProvider.class.getSimpleName()+" : destroy : stopping  SAAServiceProvider listener");
		// Stops the listener before removing it from the provider and destroying the provider.
		messageResponder.stop();
        responderProvider.removeResponder(messageResponder);      
        responderProvider.destroy();
		
	}
	
	@Override
	public void processMessage(NGMessage incomingMessage,NGMessage startFlagMessage,NGMessage endFlagMessage) {
		SAARequestObject req = null;
		SAAResponseStatus rsp	= null;
		Method asyncMethod = null;
		try{
			req = (SAARequestObject) incomingMessage.getBodyUsingJsonAnnotation(SAARequestObject.class);
			if (req != null) {
				NGLogger.info(
						LOGGER,
						SAAServiceProvider.class.getSimpleName()+" : processmessage : request object "+req.getClass().getName());
				

				//Consolidating current user from message into request object...
				if (incomingMessage.getProperties() != null) {
					// Copies the entries into a new map, so the request's own map is not changed;
					// an existing currentUser entry is overwritten, with null if the property is
					// absent.
					Map<String, Object> others = new HashMap<>();
					others.putAll(req.getOthers());
					others.put("currentUser", incomingMessage.getProperties().get("currentUser"));
					req.setOthers(others);
				}
				if(startFlagMessage != null){
					// Keyed by the request's unique id, so a later fault reply can carry the same
					// message id as the request's start flag.
					String requestIdId = (String)startFlagMessage.getProperty("messageId");
					NgnmsNbiConstants.multiRequestJMSStartFlagMap.put(req.getUniqueRequestId(), requestIdId);
				}
				
				// The context name is "saa" followed by the request id, for example "saa42" for id
				// "42".
				OperationsContext operationsContext = new OperationsContext("saa"+req.getUniqueRequestId());
				Object obj = saaBeanFactory.opInstance(operationsContext);
				//Invoking the SAA ops method...
				asyncMethod = NgnmsNbiConstants.saaAsyncMethodMap.get(SAARequestObject.class.getName());
				NGLogger.debug(LOGGER,SAAServiceProvider.class.getSimpleName()+" : processmessage : calling async method  "+asyncMethod);
				asyncMethod.invoke(obj, req);
			   incomingMessage.setBodyUsingJsonAnnotation(rsp);
			}else{
				NGLogger.debug(LOGGER,SAAServiceProvider.class.getSimpleName()+" : processmessage : request is null..");
			}
			NGLogger.debug(LOGGER,SAAServiceProvider.class.getSimpleName()+" : processmessage : end");
		}catch(NGMessagingException e){
			NGLogger.error(LOGGER,SAAServiceProvider.class.getSimpleName()+" : processmessage : got excetpion "+e.getMessage());
			sendFaultResponse(req, "exception Failed to process < " + asyncMethod +"> "+e.getMessage(),null,startFlagMessage);
		}catch(InvocationTargetException ite){
			try{
				throw ite.getCause();
			}catch(SAAException e){
				sendFaultResponse(req, e.getMessage(),e.getKey(),startFlagMessage);
			}catch (Throwable e) {
				NGLogger.error(LOGGER,"Error while processMessage: " + e.getMessage());
				sendFaultResponse(req, e.getMessage(),null,startFlagMessage);
			}
		}catch(Exception ex){
			NGLogger.error(LOGGER,"Error while processMessage: " + ex.getMessage());
			sendFaultResponse(req, ex.getMessage(),null,startFlagMessage);
		}
		
	}

	private void sendFaultResponse(SAARequestObject req,String message,String uniqueName,NGMessage requestStartFlag){
		SAAResponseStatus response 	= new SAAResponseStatus();
		SAADeviceResponseObject responseObject = new SAADeviceResponseObject();
		responseObject.setFinalResponse(true);
		responseObject.setResult(Arrays.asList(response));
		// Set only when an SAAException key is passed in. Other failures leave the name unset.
		if(uniqueName != null){
			response.setUniqueName(uniqueName);
		}
		response.setSuccess(false);
		// A null or empty message falls back to the "saa.messaging.commonError" key.
		if(message != null && StringUtils.isNotEmpty(message)){
			response.setMessage(new MessageObject(message));
		}else{
			response.setMessage(new MessageObject("saa.messaging.commonError"));
		}
		try{
			NGMessage startFlagMessage = new NGMessage();
			startFlagMessage.setProperty("start-flag-message",true);
			// When the request was decoded, the id comes from the stored map. Otherwise it comes
			// from the incoming start flag.
			startFlagMessage.setProperty("messageId",req != null ? NgnmsNbiConstants.multiRequestJMSStartFlagMap.get(req.getUniqueRequestId()) : requestStartFlag.getProperty("messageId"));
			NGMessage partialResponse = null;
			partialResponse = NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(responseObject, null, startFlagMessage);		
			NGMessage endFlagMessage = NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage);		
			// The fault part goes first and the end flag follows it, both tied to the same start
			// flag. The receiver therefore sees a complete multi-part reply holding one final
			// result.
			messageResponder.respondAPart(partialResponse,startFlagMessage);
			messageResponder.respondAPart(endFlagMessage,startFlagMessage);
			if(req != null){
				// The entry is removed only after both parts were sent.
				NgnmsNbiConstants.multiRequestJMSStartFlagMap.remove(req.getUniqueRequestId());
			}
		}catch(NGMessagingException e){
			// A messaging failure is only printed to the console. No retry is made, and the map
			// entry is left in place.
			e.printStackTrace();
		}
	}

}
