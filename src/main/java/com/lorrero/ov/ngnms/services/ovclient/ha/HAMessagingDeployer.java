/*
 * Connects the HA failover listener to its JMS receiver. init starts the injected receiver so
 * incoming failover events reach the listener, and destroy hands the same receiver back to the
 * provider for removal. Both methods use injected fields, so they must run after injection.
 */
package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventListener;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class HAMessagingDeployer {

	private static final Logger LOGGER = LoggerFactory.getLogger(HAMessagingDeployer.class);
	
	@Autowired
	@Qualifier("jmsReceiverProvider")
	private JmsReceiverProvider m_receiverProvider;

	@Autowired
	@Qualifier("haFailOverEventReceiver")
	private JmsAsyncReceiver m_haFailOverEventReceiver;
	
	@Autowired
	private HAFailOverEventListener m_haFailOverEventListener;
	
	public void init() {
		LOGGER.info("HAMessagingDeployer is initializing ...");
		m_haFailOverEventReceiver.start(m_haFailOverEventListener);
	}
	
	public void destroy() {
		m_receiverProvider.removeReceiver(m_haFailOverEventReceiver);
	}
}
