/*
 * Dispatches WMA AP discovery requests to OvWmaOperations by reflection. It reuses the sync and
 * async maps keyed by the request's class name in NgnmsNbiConstants. The constructor builds the
 * receive-send endpoint. init, or start through ServiceOperation, registers this object and starts
 * the endpoint. stop only halts the endpoint, while destroy also unregisters it and destroys the
 * provider. Unlike a fault-reply design, errors are only logged, and the body set after dispatch
 * is the sync result or null.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import ch.qos.logback.classic.Logger;

import com.lorrero.ov.ngnms.domain.models.discovery.ApDiscoveryRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApDiscoveryResponseObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.services.ovclient.wma.ServiceOperation;
import com.lorrero.ov.ngnms.services.ovclient.wma.operations.OvWmaOperations;

import java.lang.reflect.Method;
import java.util.Properties;

import org.slf4j.LoggerFactory;

/**
 * Service provider dispatching WMA AP discovery requests to OvWmaOperations
 */
public class WMAServiceProvider implements NGMessageProcessor, ServiceOperation {

	/**
	 * This cast also depends on logback being the SLF4J binding.
	 */
	private static final Logger LOGGER = (Logger) LoggerFactory.getLogger(WMAServiceProvider.class);

	private JmsAsyncReceiveSend jmsAsyncReceiveSend;
	private JmsResponderProvider jmsResponderProvider;
	
	private OvWmaOperations ovWmaOperations;

	/**
	 * Leaves every field null.
	 */
	public WMAServiceProvider() {
	}

	public WMAServiceProvider(Properties jmsProperties, DestinationInfo ovcWmaServiceQueue,
			JmsResponderProvider jmsResponderProvider, OvWmaOperations ovWmaOperations) throws NGMessagingException {
		
		this.jmsResponderProvider = jmsResponderProvider;
		// The endpoint is built but not started; start or init does that.
		jmsAsyncReceiveSend = jmsResponderProvider.buildAsyncReceiveSend(jmsProperties, ovcWmaServiceQueue, null, null);
				
		this.ovWmaOperations = ovWmaOperations;		
	}

	public void init() {

		LOGGER.info("Starting message listener of WMAEventMessageListener.");
		try {
			jmsAsyncReceiveSend.setProcessor(this);
			jmsAsyncReceiveSend.start();
		} catch (Exception e) {
			LOGGER.error("Exception when set and start processor of WMA Service Provider");
		}
	}

	@Override
	public void start() {
		// Direct init calls and ServiceOperation.start share one path.
		init();
	}

	@Override
	public void stop() {
		
		LOGGER.info("Destorying the responder...");
		// The endpoint stays registered with the provider; only destroy removes it.
		jmsAsyncReceiveSend.stop();
	}

	public void destroy() {
		stop();
		jmsResponderProvider.removeResponder(jmsAsyncReceiveSend);
		jmsResponderProvider.destroy();
	}

	@Override
	public NGMessage processMessage(NGMessage message) {

		LOGGER.info("Process WMA service request...");
		
		ApDiscoveryRequestObject apDiscoveryRequestObject = null ;
        ApDiscoveryResponseObject apDiscoveryResponseObject = null;
        Method methodName = null;

        try {
        	apDiscoveryRequestObject = (ApDiscoveryRequestObject) message.getBodyUsingJsonAnnotation(ApDiscoveryRequestObject.class);
            if (apDiscoveryRequestObject != null) {
            	// The decoded object's runtime class name is the key, and the sync map takes
            	// precedence over the async map.
            	if (NgnmsNbiConstants.apDiscoverySyncMethodMap.containsKey(apDiscoveryRequestObject.getClass().getName())) {
            		LOGGER.debug("processMessage: process sync request {}", apDiscoveryRequestObject);
                    methodName = NgnmsNbiConstants.apDiscoverySyncMethodMap.get(apDiscoveryRequestObject.getClass().getName());
                    LOGGER.debug("processmessage: calling sync method {}", methodName);
                    // The result must be an ApDiscoveryResponseObject, or the cast throws and is
                    // caught below.
                    apDiscoveryResponseObject = (ApDiscoveryResponseObject) methodName.invoke(ovWmaOperations, apDiscoveryRequestObject);
                }  else  {
                	LOGGER.debug("processMessage: process async request {}", apDiscoveryRequestObject);
                	methodName = NgnmsNbiConstants.apDiscoveryAsyncMethodMap.get(apDiscoveryRequestObject.getClass().getName());
                	LOGGER.debug("processmessage: calling async method {}", methodName);
                    // The return value is discarded, so the response stays null.
                    methodName.invoke(ovWmaOperations, apDiscoveryRequestObject);
                    
                }     
            } else {
            	LOGGER.debug("processMessage: request is null");
            } 
        } catch (Exception e){
        	LOGGER.error("processmessage got gen exception", e);
        }
        
        // This step always runs, so the request body is replaced in every case: by the sync
        // result, or by null for async, null or failed requests.
        try{
        	message.setBodyUsingJsonAnnotation(apDiscoveryResponseObject);
        } catch (NGMessagingException e){
        	LOGGER.error("Sending response: got an excetpion", e);
        }
        return message;
	}
}
