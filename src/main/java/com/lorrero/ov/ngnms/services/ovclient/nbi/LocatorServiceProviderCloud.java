package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.multitenancy.cloud.messaging.MTCloudNGMultiPartMessageProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class will be used for starting a MT Cloud MDS handler that allows the
 * multi-part locator messages to be processed. This is a wrapper class over the
 * LocatorServiceProvider class, which is responsible for the actual data
 * processing.
 * 
 */
public class LocatorServiceProviderCloud {
	/**
	 * Named by string, so the logger name carries no package prefix.
	 */
	private static Logger logger = LoggerFactory
			.getLogger("LocatorServiceProviderCloud");

	private JmsAsyncReceiveSend messageResponder;
	private JmsResponderProvider responderProvider;
	/**
	 * Must be set before init(). The processor wraps the reference passed at that moment.
	 */
	private LocatorServiceProvider locatorServiceProvider;

	/*
	 * This method should be called after the property sets are defined
	 */
	public void init() {
		NGLogger.info(
				logger,
				"LocatorServiceProvider : init : starting message LocatorServiceProvider listener");
		try {
			// Set the Cloud MDS message processor
			messageResponder
					.setProcessor(new MTCloudNGMultiPartMessageProcessor(
							locatorServiceProvider));
			// The processor is set before start(), so it is in place when receiving begins.
			messageResponder.start();
		} catch (Exception ex) {
			// Only a fixed text is logged, without the exception. init() returns normally and the
			// listener may be left unstarted.
			NGLogger.error(logger,
					"LocatorServiceProvider : init : failed to start LocatorServiceProvider listenerr");
		}
	}

	public void destroy() {
		NGLogger.debug(logger,
				"LocatorServiceProvider : destroy : stopping  LocatorServiceProvider listener");
		// Receiving stops first. Then the responder is removed, and the responderProvider itself
		// is destroyed.
		messageResponder.stop();
		responderProvider.removeResponder(messageResponder);
		responderProvider.destroy();
	}

	/**
	 * @return the messageResponder
	 */
	public JmsAsyncReceiveSend getMessageResponder() {
		return messageResponder;
	}

	/**
	 * @param messageResponder
	 *            the messageResponder to set
	 */
	public void setMessageResponder(JmsAsyncReceiveSend messageResponder) {
		this.messageResponder = messageResponder;
	}

	/**
	 * @return the responderProvider
	 */
	public JmsResponderProvider getResponderProvider() {
		return responderProvider;
	}

	/**
	 * @param responderProvider
	 *            the responderProvider to set
	 */
	public void setResponderProvider(JmsResponderProvider responderProvider) {
		this.responderProvider = responderProvider;
	}

	/**
	 * @return the locatorServiceProvider
	 */
	public LocatorServiceProvider getLocatorServiceProvider() {
		return locatorServiceProvider;
	}

	/**
	 * @param locatorServiceProvider
	 *            the locatorServiceProvider to set
	 */
	public void setLocatorServiceProvider(
			LocatorServiceProvider locatorServiceProvider) {
		this.locatorServiceProvider = locatorServiceProvider;
	}
}
