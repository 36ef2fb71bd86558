/*
 * Receives email requests over JMS, chooses an action from the request's "type" entry, and writes
 * the reply back into the same message, which is then returned. The constructor builds the
 * asynchronous responder. init, run by the container after construction, wraps this object in a
 * multitenant cloud processor and starts listening, and destroy stops and unregisters that
 * responder. processMessage either looks up a tenant's SMTP configuration or passes a send request
 * to the email operations, and answers empty data, unknown types and exceptions with an
 * OVFaultResponse.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.multitenancy.cloud.messaging.MTCloudNGMessageProcessor;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.email.EmailRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.email.EmailResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.email.OvEmailOperations;

import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is the processor for the email <code>NGMessage</code>s.
 * It reads the "type" field of the request to decide whether to return
 * a tenant's email configuration or to send an email.
 * Unsupported or empty requests are answered with an <code>OVFaultResponse</code>.
 */
public class EmailServiceProvider  implements  NGMessageProcessor
{
	private JmsAsyncReceiveSend asyncReceiveSend;
   	private JmsResponderProvider  responderProvider;
   

   private static Logger LOGGER = LoggerFactory.getLogger(EmailServiceProvider.class);
   
   /**
    * Set only by the constructor and used both for the per-tenant configuration lookup and for
    * sending mail.
    */
   OvEmailOperations emailOperations;

	/**
	 * Status codes written into EmailResponseObject for the configuration lookup: 0 means a usable
	 * SMTP server was found, 1 means it was not.
	 */
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAIL = 1;
   /**
    * 
    * @param jmsProperties
    * @param serviceDestination
    * @param responderProvider
    * @param emailOperations
    * @throws NGMessagingException
    */
	public EmailServiceProvider(Properties jmsProperties, DestinationInfo serviceDestination, JmsResponderProvider responderProvider, OvEmailOperations emailOperations) 
			throws NGMessagingException
	{
	
		this.responderProvider = responderProvider;
		this.emailOperations = emailOperations;
		// The responder is built here so that init and destroy always have one; if building throws
		// NGMessagingException, construction fails and no provider exists.
		asyncReceiveSend = responderProvider.buildAsyncReceiveSend(jmsProperties, serviceDestination, null, null);
		LOGGER.info("Created the JmsResponder " + asyncReceiveSend.getClass().getSimpleName());
	}
	

	@PostConstruct
	public void init() 
	{
		try 
		{
			// The cloud processor receives each message first and hands it to this object's
			// processMessage.
			asyncReceiveSend.setProcessor( new MTCloudNGMessageProcessor(this) );
			asyncReceiveSend.start();
		} 
		catch (Exception ex) 
		{
			LOGGER.error("Could not start JmsResponder", ex);
		}
	}

	@PreDestroy
	public void destroy() 
	{
		// The null check lets destroy run without throwing even when no responder was built.
		if (asyncReceiveSend != null) 
		{
			asyncReceiveSend.stop();
			responderProvider.removeResponder(asyncReceiveSend);
		}
		
	}
	@Override
	public NGMessage processMessage(NGMessage message) 
	{
		try
		{
			LOGGER.info("EmailServiceProvider : processmessage start");
			
			Object responseObject;
			@SuppressWarnings("unchecked")
			Map<String, Object> dataMap = (Map<String, Object>) message.getBodyUsingJsonAnnotation(Map.class);
			if(!dataMap.isEmpty()){
				// A missing "type" becomes the empty string, which matches no branch and produces
				// the unsupported-type fault.
				String requestType = dataMap.getOrDefault("type", "").toString();
				if(requestType.equals("gettingemailinfo")){
					// A missing "tenantId" is passed to the lookup as the empty string instead of
					// null.
					String requestTenant = dataMap.getOrDefault("tenantId", "").toString();	
					EmailResponseObject emailResponseObject = new EmailResponseObject(); 
					EmailGlobalConfigBean globalConfigBean = emailOperations.getEmailInfoByTenant(requestTenant);
					if(emailResponseObject.getStatus()!=STATUS_FAIL){
						emailResponseObject.setStatus(STATUS_SUCCESS);
					}
					// For example, a stored configuration whose SMTP server is "" is replaced by
					// an empty bean and the status becomes 1. A null bean from the lookup throws
					// here and is answered by the generic exception branch below.
					if((globalConfigBean.getSmtpMailServer() == null) || globalConfigBean.getSmtpMailServer().equals("")){					
						globalConfigBean = new EmailGlobalConfigBean();
						emailResponseObject.setStatus(STATUS_FAIL);
					}
					emailResponseObject.setName(requestType);
					emailResponseObject.setOvResponseObject(globalConfigBean);
					responseObject = emailResponseObject;					
				}else if(requestType.equals("sendingemail")){
					// Here the request is built from the generic map, while the branch below
					// deserializes the body again straight into an EmailRequestObject.
					EmailRequestObject requestObject = new EmailRequestObject(dataMap);
					// The result is cast to AbstractResponseObject so it can be marked as the
					// final response, which the class-name branch below does not do.
					responseObject = emailOperations.sendingEmail(requestObject);
					((AbstractResponseObject) responseObject).setFinalResponse(true);
				}else if(requestType.equals(EmailRequestObject.class.getSimpleName())){
					// This branch matches when "type" equals the simple class name,
					// "EmailRequestObject".
					EmailRequestObject requestObject = (EmailRequestObject) message.getBodyUsingJsonAnnotation(EmailRequestObject.class);
					responseObject = emailOperations.sendingEmail(requestObject);
				}
				else{
					LOGGER.error("OV doesn't support request type: "+requestType);
					OVFaultResponse ovFaultResponse = new OVFaultResponse();
					ovFaultResponse.setErrorDescription("OV doesn't support request type: "+requestType);
					responseObject = ovFaultResponse;
				}
			}
			else{
				// An empty map is the only case that reaches this branch; an unknown type is
				// handled by the fault above.
				LOGGER.error("EmailServiceProvider : processmessage Request data cannot be null..");
				OVFaultResponse ovFaultResponse = new OVFaultResponse();
				ovFaultResponse.setErrorDescription("Request data cannot be null");
				responseObject = ovFaultResponse;
			}
			// The reply replaces the request body in the same message object, so the caller gets
			// back the message it passed in.
			message.setBodyUsingJsonAnnotation(responseObject);
		 
			LOGGER.info("EmailServiceProvider : processmessage end");
			return message;
		}
		catch(NGMessagingException e)
		{
			// Messaging errors produce a fault that carries only a description, with no error key.
			LOGGER.error("EmailServiceProvider : processmessage got exception "+e.getMessage());
			OVFaultResponse ovFaultResponse = new OVFaultResponse();
			ovFaultResponse.setErrorDescription("exception Failed to process sendemail "+e.getMessage());
			OVFaultResponse response = ovFaultResponse;
			try
			{
				message.setBodyUsingJsonAnnotation(response);
			}
			catch (NGMessagingException ex)
			{
				LOGGER.error("EmailServiceProvider : NGMessagingException ", ex);
			}
		}
		catch (Exception ex) 
		{
			// Any other exception, including runtime errors from the operations, produces a fault
			// whose error key is the exception message.
			LOGGER.error("EmailServiceProvider : processmessage got an exception ", ex);
			OVFaultResponse ovFaultResponse = new OVFaultResponse();
			ovFaultResponse.setErrorDescription("exception Failed to process sendemail "+ex.getMessage());
			ovFaultResponse.setErrorKey(ex.getMessage());
			OVFaultResponse response = ovFaultResponse;
			try 
			{
				message.setBodyUsingJsonAnnotation(response );
			} 
			catch (NGMessagingException e1) 
			{
				LOGGER.error("EmailServiceProvider : processmessage got NGMessagingException exception ", e1);
			}
		}
		return message;
	}
}
