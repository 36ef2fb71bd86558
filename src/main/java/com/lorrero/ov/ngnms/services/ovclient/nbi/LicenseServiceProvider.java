/*
 * Receives license requests over JMS and answers each one by invoking, through reflection, a
 * method of a newly created LicenseOperationsImpl. The request's concrete class name is the key
 * into two shared maps of methods, one for synchronous and one for asynchronous methods. A
 * synchronous method's return value becomes the reply body. For an asynchronous method the body is
 * set to a null response, since that method sends its own data. init registers this object
 * directly as the responder's processor, and destroy stops the responder, unregisters it and then
 * destroys the whole responder provider.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.sbi.LicenseOperationsImpl;

import java.lang.reflect.Method;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is the processor for the <code>NGMessage</code>s.
 * The method to invoke is looked up by request class name in the sync or the async method map.
 * If the method is synchronous, the response contains the information.
 * If the method is asynchronous, the operations method itself is responsible for sending data
 *
 * So for each of  <code>AbstractRequestObject</code> sent over this service, 
 * the processor will identify the method to invoke.
 */
public class LicenseServiceProvider  implements  NGMessageProcessor
{
	private static Logger logger = LoggerFactory.getLogger(LicenseServiceProvider.class);
	private JmsAsyncReceiveSend asyncReceiveSend;
	private JmsResponderProvider responderProvider;

	/**
	 * This constructor leaves the responder and provider null, so init, destroy and message
	 * handling need the other constructor.
	 */
	public LicenseServiceProvider()
	{}

	public LicenseServiceProvider(Properties jmsProperties, DestinationInfo licenseServiceDestination, JmsResponderProvider responderProvider) 
			throws NGMessagingException
			{
		this.responderProvider = responderProvider;
		// The null arguments are passed through unchanged to the provider's builder.
		asyncReceiveSend = responderProvider.buildAsyncReceiveSend(jmsProperties, licenseServiceDestination, null, null);
			}

	/**
	 * This method should be called after the property sets are defined
	 */
	public void init()
	{
		NGLogger.debug(logger,"Starting message listener of LicenseServiceProvider.");
		try 
		{
			// This object itself becomes the processor, with no cloud wrapper around it.
			asyncReceiveSend.setProcessor(this);
			asyncReceiveSend.start();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}

	}

	public void destroy() 
	{
		NGLogger.debug(logger,"destorying the license responder...");
		asyncReceiveSend.stop();
		responderProvider.removeResponder(asyncReceiveSend);
		// The provider is destroyed as well, so nothing else can use it after this call.
		responderProvider.destroy();
	}

	@Override
	public NGMessage processMessage(NGMessage message)
	{
		AbstractRequestObject abstractRequest =null;
		AbstractResponseObject abstractResponse=null;
		Method methodName = null;

		try
		{
			NGLogger.debug(logger,"LicenseServiceProvider : processmessage : start");
			// Deserialization yields the concrete request subclass, whose class name selects the
			// method to invoke.
			abstractRequest = (AbstractRequestObject) message.getBodyUsingJsonAnnotation(AbstractRequestObject.class);

			if(abstractRequest!=null){
				NGLogger.info(logger,"LicenseServiceProvider : processmessage : request object "+abstractRequest.getClass().getName());
				// A fresh operations instance is created for every message, so no state carries
				// over between requests.
				Object obj = new LicenseOperationsImpl();  
				// The synchronous map is checked first. A class name found in neither map gives a
				// null method, whose invoke throws and is answered by the generic fault with
				// "<null>" as the method name.
				if(NgnmsNbiConstants.licenseSyncMethodMap.containsKey(abstractRequest.getClass().getName())){
					methodName = NgnmsNbiConstants.licenseSyncMethodMap.get(abstractRequest.getClass().getName());
					NGLogger.info(logger,"LicenseServiceProvider : processmessage : calling sync method  "+methodName);
					abstractResponse = (AbstractResponseObject) methodName.invoke(obj, abstractRequest);
				}else{
					// In this branch abstractResponse stays null, so the body is set to null below
					// and the reply carries no data.
					methodName = NgnmsNbiConstants.licenseAsyncMethodMap.get(abstractRequest.getClass().getName());
					NGLogger.info(logger,"LicenseServiceProvider : processmessage : calling async method  "+methodName);
					methodName.invoke(obj, abstractRequest);
				}
				message.setBodyUsingJsonAnnotation(abstractResponse);
			}
			else{
				// A null request leaves the message body as it was and returns the message.
				NGLogger.debug(logger,"LicenseServiceProvider : processmessage : request is null..");

			}



			NGLogger.debug(logger,"LicenseServiceProvider : processmessage : end");
			return message;
		}
		catch(NGMessagingException e)
		{
			e.printStackTrace();
			NGLogger.error(logger,"LicenseServiceProvider : processmessage : got excetpion "+e.getMessage());
			OVFaultResponse ovFaultResponse = new OVFaultResponse();
			// methodName is still null when deserialization itself failed, so the fault then names
			// "<null>".
			ovFaultResponse.setErrorDescription("exception Failed to process < " + methodName +"> "+e.getMessage());
			OVFaultResponse response = ovFaultResponse;
			try
			{
				message.setBodyUsingJsonAnnotation(response);
			}
			catch (NGMessagingException e1)
			{
				e1.printStackTrace();
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			NGLogger.error(logger,"LicenseServiceProvider : processmessage : got gen excetpion "+ex.getMessage());
			OVFaultResponse ovFaultResponse = new OVFaultResponse();
			// Exceptions from the invoked method arrive wrapped in InvocationTargetException, so
			// the message appended here is the wrapper's and not the cause's.
			ovFaultResponse.setErrorDescription("Gen exception Failed to process < " + methodName  +"> "+ex.getMessage());
			OVFaultResponse response = ovFaultResponse;
			try 
			{
				message.setBodyUsingJsonAnnotation(response );
			} 
			catch (NGMessagingException e1) 
			{
				e1.printStackTrace();

			}
		}
		return message;
	}
}
