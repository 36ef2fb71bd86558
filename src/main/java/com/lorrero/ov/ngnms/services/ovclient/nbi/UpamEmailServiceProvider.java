/*
 * Answers request-reply messages that ask for a tenant's email settings. The constructor builds a
 * receive-send endpoint on the given destination. The @PostConstruct init registers this object as
 * its processor and starts it. The @PreDestroy destroy stops it, unregisters it and then destroys
 * the provider. processMessage decodes the JSON body and, for the default request type, copies the
 * tenant's global email configuration into a response with status 0. In every other case it fills
 * in status 1 with a message. The response replaces the body of the same message, which is
 * returned as the reply.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.domain.models.emailsetting.OvUpamEmailSettingRequestObject;
import com.lorrero.ov.ngnms.domain.models.emailsetting.OvUpamEmailSettingRespondObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.email.OvEmailOperations;

import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of UPAM email service provider class for WMA
 */

public class UpamEmailServiceProvider implements NGMessageProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(UpamEmailServiceProvider.class);

	private JmsAsyncReceiveSend jmsAsyncReceiveSend;
	private JmsResponderProvider jmsResponderProvider;
	/**
	 * Package-private and set only by the constructor.
	 */
	OvEmailOperations emailOperations;

	public UpamEmailServiceProvider(Properties jmsProperties, DestinationInfo serviceDestination,
			JmsResponderProvider responderProvider, OvEmailOperations emailOperations) throws NGMessagingException {
	
		this.emailOperations = emailOperations;

		jmsResponderProvider = responderProvider;
		jmsAsyncReceiveSend = responderProvider.buildAsyncReceiveSend(jmsProperties, serviceDestination, null, null);
	
		// This dereferences the built endpoint, so a null result from the provider would make the
		// constructor throw.
		LOGGER.info("Created the JmsResponder " + jmsAsyncReceiveSend.getClass().getSimpleName());
	}

	@PostConstruct
	public void init() {

		LOGGER.info("Starting message listener of WMAEventMessageListener.");

		try {
			// The processor is set before start, so incoming requests already have a handler.
			jmsAsyncReceiveSend.setProcessor(this);
			jmsAsyncReceiveSend.start();
		} catch (Exception e) {
			LOGGER.error("Exception when set and start processor of WMA Service Provider");
		}
	}

	@PreDestroy
	public void destroy() {
		// The guard lets destroy run even when construction never assigned the endpoint.
		if (jmsAsyncReceiveSend != null) {
			jmsAsyncReceiveSend.stop();
			jmsResponderProvider.removeResponder(jmsAsyncReceiveSend);
			jmsResponderProvider.destroy();
		}
	}
	
	@Override
	public NGMessage processMessage(NGMessage request) {
		LOGGER.info("WMAEmailServiceProvider: Process getting Email setting for wma request...");
	
		OvUpamEmailSettingRespondObject respondObject = new OvUpamEmailSettingRespondObject();
		
		try {
			OvUpamEmailSettingRequestObject requestObject = (OvUpamEmailSettingRequestObject) request.getBodyUsingJsonAnnotation(OvUpamEmailSettingRequestObject.class);
			
			if(requestObject != null){
				// A null request type throws here, and the general catch then answers with status
				// 1.
				if(requestObject.getRequestType().equals(OvUpamEmailSettingRequestObject.DEFAULT_EMAIL_SETTING_REQUEST_TYPE)){
					
					//Getting OV email setting by Tenant Id
					EmailGlobalConfigBean globalConfigBean = emailOperations.getEmailInfoByTenant(requestObject.getTenantId());
					
					respondObject.setDomainName(globalConfigBean.getDomainName());
					// A null encryption value also throws, and the request ends in the general
					// catch with status 1.
					respondObject.setEncryption(globalConfigBean.getEncryption().getValue());
					respondObject.setMailFrom(globalConfigBean.getMailFrom() +"@"+globalConfigBean.getDomainName());
					respondObject.setPassword(globalConfigBean.getPassword());
					respondObject.setPortNumber(globalConfigBean.getPortNumber());
					respondObject.setSmtpAuthentication(globalConfigBean.isSmtpAuthentication());
					respondObject.setSmtpMailServer(globalConfigBean.getSmtpMailServer());
					respondObject.setUserName(globalConfigBean.getUserName());
					
					
					// Status 0 marks success; every failure path in this method uses status 1.
					respondObject.setStatus(0);
					respondObject.setRespondMessage("Getting Ov email setting successful");
					
				}else{
					respondObject.setRespondMessage("Ov doesn't support this type: "+requestObject.getRequestType());
					respondObject.setStatus(1);
					LOGGER.debug("Ov doesn't support this type: "+requestObject.getRequestType());
				}
			}else{
				respondObject.setRespondMessage("The request cannot be null");
				respondObject.setStatus(1);
				LOGGER.debug("Request is null");
			}
			
			// The response overwrites the request body, and the same message object is what gets
			// returned.
			request.setBodyUsingJsonAnnotation(respondObject);
			
			LOGGER.info("WMAEmailServiceProvider: Finished process getting Email setting for wma");
		} catch (NGMessagingException e) {
			LOGGER.error("WMAEmailServiceProvider: Process message got an exception "+e.getMessage());
			respondObject.setRespondMessage(e.getMessage());
			respondObject.setStatus(1);
			try {
				request.setBodyUsingJsonAnnotation(respondObject);
			} catch (NGMessagingException e1) {
				LOGGER.error("WMAEmailServiceProvider : NGMessagingException ", e1);
			}
		} catch (Exception e) {
			LOGGER.error("WMAEmailServiceProvider : Process message got an exception ", e);
			respondObject.setRespondMessage(e.getMessage());
			respondObject.setStatus(1);
			try {
				request.setBodyUsingJsonAnnotation(respondObject);
			} catch (NGMessagingException e1) {
				LOGGER.error("WMAEmailServiceProvider : Process message got NGMessagingException exception ", e1);
			}
		}	
		return request;
	}
}
