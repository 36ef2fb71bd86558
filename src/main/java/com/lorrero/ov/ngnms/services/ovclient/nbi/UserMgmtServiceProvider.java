/*
 * Dispatches user-management requests by reflection. processMessage decodes the body as an
 * AbstractRequestObject and uses its concrete class name as the key into one of two maps of Method
 * objects in NgnmsNbiConstants. A method from the sync map is called on userManagement, and its
 * return value becomes the reply body. A method from the async map is called with its result
 * discarded, so the reply body is null. Any exception turns the reply into an OVFaultResponse that
 * names the method. init must be called after construction to register this object and start the
 * endpoint, and destroy stops it, unregisters it and destroys the provider.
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
import com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt.UserManagement;

import java.lang.reflect.Method;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserMgmtServiceProvider implements NGMessageProcessor {

    private  JmsAsyncReceiveSend asyncReceiveSend;
    private  JmsResponderProvider responderProvider;
    private UserManagement userManagement;
    /**
     * The logger is looked up by a fixed string, not by the class.
     */
    private static Logger logger = LoggerFactory.getLogger("UserMgmtServiceProvider");
    
    /**
     * Leaves every field null.
     */
    public UserMgmtServiceProvider() {        
    }

   
   public UserMgmtServiceProvider(Properties jmsProperties,
           DestinationInfo userMgmtServiceDestination,
           final JmsResponderProvider responderProvider,
           UserManagement userManagement) throws NGMessagingException {
       
        this.responderProvider = responderProvider;
        this.userManagement = userManagement;
        // The endpoint is only built here; it starts receiving in init.
        asyncReceiveSend = responderProvider.buildAsyncReceiveSend(jmsProperties, userMgmtServiceDestination, null,
                null);
        
        
        
    }

    public void init() {

        NGLogger.debug(logger,"Starting message listener of UserMgmtServiceProvider.");
        try {
            // The processor is set before start, so no message arrives without a handler.
            asyncReceiveSend.setProcessor(this);
            asyncReceiveSend.start();
        } catch (Exception ex) {
            // A failed start is only printed to standard error and is not rethrown.
            ex.printStackTrace();
        }
    }

    public void destroy() {

        NGLogger.debug(logger,"destorying the user mgmt responder...");
        asyncReceiveSend.stop();
        responderProvider.removeResponder(asyncReceiveSend);
        responderProvider.destroy();
    }

    @Override
    public NGMessage processMessage(NGMessage message) {

        AbstractRequestObject abstractRequest = null ;
        AbstractResponseObject abstractResponse = null;
        Method  methodName = null;
        
        try {
            NGLogger.debug(logger,"UserMgmtServiceProvider : processmessage : start");
            abstractRequest = (AbstractRequestObject) message.getBodyUsingJsonAnnotation(AbstractRequestObject.class);
            // A null body leaves the message untouched, and it is returned as it arrived.
            if (abstractRequest != null) {
                NGLogger.info(logger,"UserMgmtServiceProvider : processmessage : request object "+ abstractRequest.getClass().getName());
               
                Object obj =  userManagement;
                
                // The sync map is checked first, so a class listed in both maps is always handled
                // as sync.
                if (NgnmsNbiConstants.userMgmtSyncMethodMap.containsKey(abstractRequest.getClass().getName())) {
                    
                    methodName = NgnmsNbiConstants.userMgmtSyncMethodMap.get(abstractRequest.getClass().getName());
                    NGLogger.debug(logger,"UserMgmtServiceProvider : processmessage : calling sync method  "+ methodName);
                    // The returned Object must be an AbstractResponseObject; any other type throws
                    // ClassCastException, which the general catch handles.
                    abstractResponse = (AbstractResponseObject) methodName.invoke(obj, abstractRequest);
                    
                }  else  {
                    
                	// A class name missing from both maps gives a null Method here, and the invoke
                	// call then ends in the general catch.
                	methodName = NgnmsNbiConstants.userMgmtAsyncMethodMap.get(abstractRequest.getClass().getName());
                    NGLogger.debug(logger,"UserMgmtServiceProvider : processmessage : calling async method  "+ methodName);
                    // The return value is discarded, so abstractResponse stays null and the body
                    // set below is null.
                    methodName.invoke(obj, abstractRequest);
                    
                }
                   
                message.setBodyUsingJsonAnnotation(abstractResponse); 
              
            } else {
            	NGLogger.debug(logger,"UserMgmtServiceProvider : processmessage : request is null..");
                
            }      
            
            NGLogger.debug(logger,"UserMgmtServiceProvider : processmessage : end");
         
        } catch (NGMessagingException e) {
        	e.printStackTrace();
        	NGLogger.error(logger,"UserMgmtServiceProvider : processmessage : got NGMessage exception "+ e.getMessage());
           
        	OVFaultResponse ovFaultResponse = new OVFaultResponse();
            ovFaultResponse.setErrorDescription("exception Failed to process < " + methodName + "> " + e.getMessage());
            
            abstractResponse = ovFaultResponse;
            
            try {
				message.setBodyUsingJsonAnnotation(abstractResponse);
			} catch (NGMessagingException e1) {
				e1.printStackTrace();
			}
        }
        catch (Exception ex) {
        	ex.printStackTrace();
            NGLogger.error(logger,"UserMgmtServiceProvider : processmessage : got exception "+ ex.getMessage());
            
            OVFaultResponse ovFaultResponse = new OVFaultResponse();
            ovFaultResponse.setErrorDescription("Gen exception Failed to process < " + methodName + "> "+ ex.getMessage());
            
            abstractResponse = ovFaultResponse;
            
            try {
				message.setBodyUsingJsonAnnotation(abstractResponse);
			} catch (NGMessagingException e1) {
				e1.printStackTrace();
			}
        }
        // The same message, with its body replaced whenever a request was decoded, serves as the
        // reply.
        return message;
    }
}
