package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.multitenancy.cloud.messaging.MTCloudNGMultiPartMessageProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 *  This class will be used for starting a MT Cloud MDS handler 
 * 	that allows the shared, large, discovery related messages to be processed.
 *  This is a wrapper class over the DiscoveryLiteServiceProvider class, which is responsible
 *  for the actual data processing.
 * 	
 */

public class DiscoveryLiteServiceProviderCloud 
{
/**
 * Named by string rather than by class, so the logger name carries no package prefix.
 */
private static Logger logger = LoggerFactory.getLogger("DiscoveryLiteServiceProviderCloud");

private JmsAsyncReceiveSend messageReceiveSend;
private JmsResponderProvider responderProvider;
/**
 * Must be set before init(). The reference is handed to the processor when init() runs, so a later
 * setter call does not reach that processor.
 */
private DiscoveryLiteServiceProvider discoveryLiteServiceProvider;
	

  /*
   * This method should be called after the property sets are defined
   */
	public void init()
	{
		logger.debug("init()");

		try
		{
			// Set the Cloud MDS message processor
			messageReceiveSend.setProcessor( new MTCloudNGMultiPartMessageProcessor(discoveryLiteServiceProvider) );
			// The processor is set first, so it is in place when start() begins receiving.
			messageReceiveSend.start();
		}
		catch(Exception ex)
		{
			// Failures are only logged. init() returns normally and the receiver may be left
			// unstarted.
			logger.error("init() error", ex);

		}	
	}
	
	/**
	 * Needs both messageReceiveSend and responderProvider set. Receiving is stopped before the
	 * responder is removed from the provider.
	 */
	public void destroy()
	{
		logger.debug("destroy()");
		messageReceiveSend.stop();
		responderProvider.removeResponder(messageReceiveSend);
	}
	 
	/**
	 * @return the discoveryLiteServiceProvider
	 */
	public DiscoveryLiteServiceProvider getDiscoveryLiteServiceProvider()
	{
		return discoveryLiteServiceProvider;
	}

	/**
	 * @param discoveryLiteServiceProvider the discoveryLiteServiceProvider to set
	 */
	public void setDiscoveryLiteServiceProvider(
			DiscoveryLiteServiceProvider discoveryLiteServiceProvider)
	{
		this.discoveryLiteServiceProvider = discoveryLiteServiceProvider;
	}

	/**
	 * @return the messageReceiveSend
	 */
	public JmsAsyncReceiveSend getMessageReceiveSend() 
	{
		return messageReceiveSend;
	}
	public void setMessageReceiveSend(JmsAsyncReceiveSend messageReceiveSend) 
	{
		this.messageReceiveSend = messageReceiveSend;
	}
	/**
	 * @return the responderProvider
	 */
	public JmsResponderProvider getResponderProvider() 
	{
		return responderProvider;
	}
	/**
	 * @param responderProvider the responderProvider to set
	 */
	public void setResponderProvider(JmsResponderProvider responderProvider) 
	{
		this.responderProvider = responderProvider;
	}
}
