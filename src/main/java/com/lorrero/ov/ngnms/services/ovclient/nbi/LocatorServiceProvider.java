/*
 * Processes multi-part locator requests by invoking, through reflection, a method on an operations
 * instance obtained from the autowired factory. The method is looked up by the request's class
 * name, first in the synchronous map and otherwise in the asynchronous map. For a synchronous
 * method the reply is sent as one part followed by the end flag on the responder that must be set
 * through setMessageResponder. The start flag's message id is stored in a shared map keyed by the
 * request's unique id, and sendFaultResponse rebuilds the start flag from that map when it reports
 * an error. Every failure path sends an OVFaultResponse marked final, followed by an end flag.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorOperationsBeanFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * This class is the processor for the <code>NGMessage</code>s.
 * The method to invoke is looked up by request class name in the sync or the async method map.
 * If the method is synchronous, the response contains the information.
 * If the method is asynchronous, the operations method itself is responsible for sending data
 *
 * So for each of <code>AbstractRequestObject</code> sent over this service,
 * the processor will identify the method to invoke.
 */

public class LocatorServiceProvider extends NGMultiPartMessageProcessor 
{
	private static Logger logger = LoggerFactory.getLogger("LocatorServiceProvider");

	/**
	 * The factory provides the operations object for each request, built from a context named
	 * after that request.
	 */
	@Autowired
	LocatorOperationsBeanFactory locOps; 

	private JmsAsyncReceiveSend messageResponder;

  /**
   * Operation's status
   */
		static final int STATUS_FAIL = 1;

	/**
	 * @return the messageResponder
	 */
	public JmsAsyncReceiveSend getMessageResponder() 
	{
		return messageResponder;
	}
	/**
	 * @param messageResponder the messageResponder to set
	 */
	public void setMessageResponder(JmsAsyncReceiveSend messageResponder) 
	{
		this.messageResponder = messageResponder;
	}

 	@Override
			public void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage) 
	{
		AbstractRequestObject abstractRequest =null;
		AbstractResponseObject abstractResponse=null;
		Method methodName = null;

		try
		{
			abstractRequest = (AbstractRequestObject) message.getBodyUsingJsonAnnotation(AbstractRequestObject.class);
			if(abstractRequest!=null){
				NGLogger.debug(logger,
						"LocatorServiceProvider : processmessage : with the request-id "+abstractRequest.getUniqueRequestId());
				NGLogger.info(logger,
						"LocatorServiceProvider : processmessage : request object "+abstractRequest.getClass().getName());


				// The stored message id lets sendFaultResponse rebuild the start flag later, even
				// though the original start flag message is not passed to it. Without a start
				// flag, nothing is stored for this request.
				if(startFlagMessage!= null){
					String startFlag = (String) startFlagMessage.getProperty("messageId");
					NgnmsNbiConstants.multiRequestJMSStartFlagMap.put(abstractRequest.getUniqueRequestId(), startFlag);
				}
				// The context name is "locator" followed by the request id; for example, request
				// id "42" gives "locator42".
				OperationsContext ctx = new OperationsContext("locator"+abstractRequest.getUniqueRequestId());

				Object obj = locOps.opInstance(ctx);
				if(NgnmsNbiConstants.locatorSyncMethodMap.containsKey(abstractRequest.getClass().getName())){
					methodName = NgnmsNbiConstants.locatorSyncMethodMap.get(abstractRequest.getClass().getName());
					NGLogger.info(logger,"LocatorServiceProvider : processmessage : calling sync method  "+methodName);
					abstractResponse = (AbstractResponseObject) methodName.invoke(obj, abstractRequest);
					// The response is marked final before it is sent, and the end flag must follow
					// the part on the same start flag to close the exchange.
					abstractResponse.setFinalResponse(true);
					NGMessage partialResponse = NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(abstractResponse, null, startFlagMessage);
					NGLogger.debug(logger,
							"LocatorServiceProvider : processmessage : sending response withh startflag "
									+ partialResponse.getJsonBody());
					messageResponder.respondAPart(partialResponse,startFlagMessage);
					NGLogger.debug(logger,
							"LocatorServiceProvider : processmessage : sending end response");
					//send end-flag
					messageResponder.respondAPart(endFlagMessage, startFlagMessage);
				}else{
					methodName = NgnmsNbiConstants.locatorAsyncMethodMap.get(abstractRequest.getClass().getName());
					NGLogger.info(logger,"LocatorServiceProvider : processmessage : calling async method  "+methodName);
					// The asynchronous method sends its own parts and end flag, so nothing is sent
					// from here.
					methodName.invoke(obj, abstractRequest);
				}
				// abstractResponse is null on the asynchronous path, so the message body is
				// cleared there.
				message.setBodyUsingJsonAnnotation(abstractResponse);
			}
			else{

				NGLogger.debug(logger,"LocatorServiceProvider : processmessage : request is null..");
				// With a null request, the fault is built without session key or request id, and
				// the start flag id comes from the received start flag message.
				sendFaultResponse(abstractRequest, "request is null and can't be processed", startFlagMessage);

			}
			NGLogger.debug(logger,"LocatorServiceProvider : processmessage : end");
		}
		catch(NGMessagingException e)
		{
			NGLogger.error(logger,"LocatorServiceProvider : processmessage : got excetpion "+e.getMessage());
			sendFaultResponse(abstractRequest, "exception Failed to process < " + methodName +"> "+e.getMessage(), startFlagMessage);
		}
		catch(InvocationTargetException ite){
			try {
				// The invoked method's own exception is rethrown and caught so that the fault
				// carries the cause's message and not the wrapper's.
				throw ite.getCause();
			} catch (Throwable e) {
				sendFaultResponse(abstractRequest, e.getMessage(), startFlagMessage);
			}			
		}
		catch (Exception ex) 
		{
			sendFaultResponse(abstractRequest, ex.getMessage(), startFlagMessage);
		}

	}
	/**
	 * Sends a final OVFaultResponse as one part plus an end flag. When a request is known, the
	 * start flag id is looked up in the shared map by its unique id, and the fault carries its
	 * session key and request id.
	 */
	private void sendFaultResponse(AbstractRequestObject abstractRequest, String faultMessage, NGMessage requestStartFlag) {
		OVFaultResponse ovFaultResponse = new OVFaultResponse();
		ovFaultResponse.setErrorDescription(faultMessage);
		ovFaultResponse.setFinalResponse(true);
		if (abstractRequest != null) {
			ovFaultResponse.setSessionKey(abstractRequest.getSessionKey());
			ovFaultResponse.setUniqueRequestId(abstractRequest.getUniqueRequestId());
		}

		OVFaultResponse response = ovFaultResponse;
		try 

		{
			// Rebuild the start flag from the message id stored for this request
			NGMessage startFlagMessage = new NGMessage();
			// A new start flag is built and marked as one, so the end flag and the fault part
			// attach to the same exchange as the original start flag.
			startFlagMessage.setProperty("start-flag-message",true);
			startFlagMessage.setProperty("messageId", abstractRequest == null ? requestStartFlag.getProperty("messageId")
					: NgnmsNbiConstants.multiRequestJMSStartFlagMap.get(abstractRequest.getUniqueRequestId()));
			NGMessage endFlagMessage = NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage);
			NGMessage partialResponse = NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(response, null, startFlagMessage);
			messageResponder.respondAPart(partialResponse,startFlagMessage);
			//send end-flag
			messageResponder.respondAPart(endFlagMessage, startFlagMessage);

		} 
		catch (NGMessagingException e1) 
		{
			// A failure to send the fault is only printed; processMessage does not see it.
			e1.printStackTrace();
		}
	}
}
