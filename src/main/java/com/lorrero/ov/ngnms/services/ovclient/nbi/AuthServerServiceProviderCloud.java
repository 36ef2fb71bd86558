/*
 * Connects AuthServerServiceProvider to a JMS destination. The constructor asks the responder
 * provider to build an asynchronous receive-send endpoint for it, init attaches the provider
 * wrapped in MTCloudNGMessageProcessor and starts listening, and destroy tears the endpoint down.
 * setAuthServerServiceProvider must be called before init, because init wraps whichever provider
 * is set at that moment.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.multitenancy.cloud.messaging.MTCloudNGMessageProcessor;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthServerServiceProviderCloud 
{
    private static Logger logger = LoggerFactory.getLogger("AuthServerServiceProviderCloud");
    
    private AuthServerServiceProvider authServerServiceProvider;
    
    private JmsAsyncReceiveSend asyncReceiveSend;

    private JmsResponderProvider responderProvider;

    public AuthServerServiceProviderCloud(Properties jmsProperties, DestinationInfo authServerServiceDestination, JmsResponderProvider responderProvider) throws NGMessagingException
    {
            this.responderProvider = responderProvider;
            // The two trailing arguments are passed as null.
            asyncReceiveSend = responderProvider.buildAsyncReceiveSend(jmsProperties, authServerServiceDestination, null, null);
    }
    
    public void init()
    {
            NGLogger.debug(logger, "Starting message listener of AuthServerServiceProvider.");

            try
            {
                    // The wrapper is built on each init call from the provider currently set.
                    asyncReceiveSend.setProcessor(new MTCloudNGMessageProcessor(authServerServiceProvider));
                    asyncReceiveSend.start();
            }
            catch (Exception ex)
            {
                    // A start failure is only printed, so the caller gets no sign that the
                    // listener is not running.
                    ex.printStackTrace();
            }
    }
    
    /**
     * Stops the listener and releases the responder.
     */
    public void destroy()
    {
            NGLogger.debug(logger, "destorying the auth Server responder...");
            // Receiving stops before the responder is removed and the provider destroyed.
            asyncReceiveSend.stop();
            responderProvider.removeResponder(asyncReceiveSend);
            responderProvider.destroy();
    }
    
    public AuthServerServiceProvider getAuthServerServiceProvider()
    {
    	return authServerServiceProvider;
    }
    
    public void setAuthServerServiceProvider(AuthServerServiceProvider authServerServiceProvider)
    {
    	this.authServerServiceProvider = authServerServiceProvider;
    }
}
