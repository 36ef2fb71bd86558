/*
 * Handles auth-server requests that arrive as messages. The body is read as an
 * AbstractRequestObject, and its class name selects a reflective Method from NgnmsNbiConstants,
 * which is invoked on the object from opsFac.authServerOperations(). A sync method's result
 * becomes the reply body; an async method is invoked with its result discarded and a null body
 * written. Any failure is turned into an OVFaultResponse in a new message rather than propagating.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthServerServiceProvider implements NGMessageProcessor
{
	private String CLASS_NAME="AuthServerServiceProvider";

	@Autowired
	private OperationsFactory opsFac;

	private static Logger logger = LoggerFactory.getLogger("AuthServerServiceProvider");

	@Override
	public NGMessage processMessage(NGMessage message)
	{
		AbstractRequestObject abstractRequest=null;
		AbstractResponseObject abstractResponse=null;
		// Prefix for every log line, e.g. "AuthServerServiceProvider::processMessage():".
		String Method_Name = CLASS_NAME+ "::processMessage():";
		// Declared outside the try so the fault handlers can name the method that was chosen, or
		// null if none was.
		Method methodName=null;
		try
		{
			NGLogger.debug(logger, Method_Name + "BEGIN");
			abstractRequest = message.getBodyUsingJsonAnnotation(AbstractRequestObject.class);

			if (abstractRequest != null)
			{
				NGLogger.info(logger, Method_Name + " request object " + abstractRequest.getClass().getName());
				Object obj = opsFac.authServerOperations();

				// The sync map is checked first. A class in neither map gets null from the async
				// map, so the invoke throws and the generic fault response below handles it.
				if (NgnmsNbiConstants.authServerSyncMethodMap.containsKey(abstractRequest.getClass().getName()))
				{

					methodName = NgnmsNbiConstants.authServerSyncMethodMap.get(abstractRequest.getClass().getName());
					NGLogger.info(logger, Method_Name + " calling sync method  " + methodName);
					abstractResponse = (AbstractResponseObject) methodName.invoke(obj, abstractRequest);

				}
				else
				{
					methodName = NgnmsNbiConstants.authServerAsyncMethodMap.get(abstractRequest.getClass().getName());
					NGLogger.info(logger, Method_Name + " calling async method  " + methodName);
					methodName.invoke(obj, abstractRequest);
				}
				// After an async call abstractResponse is still null here, so the reply body is
				// set from null.
				message.setBodyUsingJsonAnnotation(abstractResponse);
			}
			else{
				// A null request returns the message unchanged.
				NGLogger.debug(logger, Method_Name + " request is null..");
			}
			NGLogger.debug(logger, Method_Name + "END");
			return message;

		}
		catch (NGMessagingException e)
		{
			e.printStackTrace();
			NGLogger.error(logger, Method_Name +  " got NGMessage exception " + e.getMessage());
			return sendFaultResponse(methodName, e.getMessage(), abstractRequest);
		}
		catch(InvocationTargetException ie){
			ie.printStackTrace();
			// The target exception is unwrapped so the fault carries the operation's own message
			// rather than the reflection wrapper's.
			String msg=ie.getTargetException().getMessage();
			NGLogger.error(logger, Method_Name +  msg);
			return sendFaultResponse(methodName, msg, abstractRequest);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			NGLogger.error(logger, Method_Name +  " got exception " + ex.getMessage());
			return sendFaultResponse(methodName, ex.getMessage(), abstractRequest);
		}

	}

	 public NGMessage sendFaultResponse(Method methodName, String msg,  AbstractRequestObject abstractRequest) {
	  OVFaultResponse ovFaultResponse = new OVFaultResponse();
	  // The fault goes into a new message, not the incoming one; for example, with no method found
	  // and message "boom" the description reads "exception Failed to process < null> boom".
	  NGMessage message = new NGMessage();
	  ovFaultResponse.setErrorDescription("exception Failed to process < " + methodName + "> " + msg);
	  ovFaultResponse.setErrorKey("AuthServerService.Processing.Failed");
	  ovFaultResponse.setFinalResponse(true);
	  // the request is null when the message body could not be read
	  if (abstractRequest != null) {
	   ovFaultResponse.setSessionKey(abstractRequest.getSessionKey());
	   ovFaultResponse.setUniqueRequestId(abstractRequest.getUniqueRequestId());
	  }
	  OVFaultResponse response = ovFaultResponse;
	  try {
	   message.setBodyUsingJsonAnnotation(response);
	  } catch (NGMessagingException e) {
	   // If the fault cannot be serialized, the message is still returned, without that body.
	   e.printStackTrace();
	  }
	  return message;
	 }



}
