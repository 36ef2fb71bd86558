/*
 * Builds and holds the JMS brokers a poller-side service uses. These are an async receive/send
 * broker on the service destination, an async receiver for poller responses, and an async sender
 * and a synchronous requester, both on the poller request destination. Every broker is built once
 * in the constructor from the given providers and the shared JMS properties. The setters only swap
 * stored references and never rebuild anything. The filtered async receiver serves as the poller
 * report broker, while the poller request broker is reported as null.
 */
package com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.jms;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.taskexecutor.task.transporter.poller.PollerMessagingContext;

import java.util.Properties;

public class OVClientMessagingContext extends PollerMessagingContext {

	public static final String REQUEST_TIMEOUT = "requestTimeout";

	private JmsResponderProvider responderProvider ;
	private JmsAsyncReceiveSend asyncReceiveSend;
	private JmsReceiverProvider receiverProvider;

	private JmsSenderProvider jmsSenderProvider;
	private JmsAsyncReceiver asyncReceive;
	private JmsSender jmsSender;

	private JmsSendSyncReceive jmsSendSyncReceive;

	public static final Long DEFAULT_TIMEOUT = 60000L;

	public OVClientMessagingContext(final Properties jmsProperties,
			final DestinationInfo ovClientServiceDestination,
			final DestinationInfo pollerJMSDestinationRequestInfo,
			final DestinationInfo pollerJMSDestinationResponseInfo,
			final JmsResponderProvider responderProvider,
			final JmsReceiverProvider receiverProvider,
			final JmsSenderProvider jmsSenderProvider,
			final JmsRequesterProvider jmsRequesterProvider,
			final String pollerId
			) 
					throws NGMessagingException {

		this.responderProvider = responderProvider;
		this.receiverProvider = receiverProvider;
		this.jmsSenderProvider = jmsSenderProvider;

		// Service requests arrive on this broker; the internal context and the task request
		// processor read it back through getAsyncReceiveSend.
		this.asyncReceiveSend = responderProvider.buildAsyncReceiveSend(jmsProperties, ovClientServiceDestination,
				null, null);

		// The selector keeps only messages whose actor property equals pollerId; for example,
		// pollerId "p1" gives the selector actor = 'p1'.
		this.asyncReceive = receiverProvider.buildAsyncReceiver(jmsProperties, pollerJMSDestinationResponseInfo, "actor = '"+pollerId+"'", null);
		
		this.jmsSender = jmsSenderProvider.buildAsyncSender(jmsProperties, pollerJMSDestinationRequestInfo, null);

		// Without a requestTimeout property the default 60000 is used; a non-numeric value makes
		// Long.valueOf throw NumberFormatException.
		Long requestTimeout = Long.valueOf(jmsProperties.getProperty(REQUEST_TIMEOUT, DEFAULT_TIMEOUT.toString()));

		// Any NGMessagingException from a build call propagates out of the constructor, so a
		// failure here yields no context even though the earlier brokers were already built.
		this.jmsSendSyncReceive = jmsRequesterProvider.buildSyncSendSyncReceive(
				jmsProperties, pollerJMSDestinationRequestInfo, null, requestTimeout);

	}

	@Override
	public JmsSendSyncReceive getPollerRequestMessageBroker() {
		return null;
	}

	@Override
	public JmsAsyncReceiver getPollerReportMessageBroker() {
		// Reports come through the actor-filtered receiver, so this broker sees only responses
		// tagged with this poller's id.
		return getAsyncReceive();
	}


	public JmsAsyncReceiveSend getAsyncReceiveSend() {
		return asyncReceiveSend;
	}

	public JmsSender getJmsSender() {
		return jmsSender;
	}

	public JmsResponderProvider getResponderProvider() {
		return responderProvider;
	}

	/**
	 * Replacing a provider here does not rebuild brokers already made from the old one.
	 */
	public void setResponderProvider(JmsResponderProvider responderProvider) {
		this.responderProvider = responderProvider;
	}

	public void setAsyncReceiveSend(JmsAsyncReceiveSend asyncReceiveSend) {
		this.asyncReceiveSend = asyncReceiveSend;
	}

	public JmsReceiverProvider getReceiverProvider() {
		return receiverProvider;
	}

	public void setReceiverProvider(JmsReceiverProvider receiverProvider) {
		this.receiverProvider = receiverProvider;
	}

	public JmsSenderProvider getJmsSenderProvider() {
		return jmsSenderProvider;
	}

	public void setJmsSenderProvider(JmsSenderProvider jmsSenderProvider) {
		this.jmsSenderProvider = jmsSenderProvider;
	}

	public JmsAsyncReceiver getAsyncReceive() {
		return asyncReceive;
	}

	public void setAsyncReceive(JmsAsyncReceiver asyncReceive) {
		this.asyncReceive = asyncReceive;
	}

	public void setJmsSender(JmsSender jmsSender) {
		this.jmsSender = jmsSender;
	}

	public JmsSendSyncReceive getJmsSendSyncReceive() {
		return jmsSendSyncReceive;
	}

	public void setJmsSendSyncReceive(JmsSendSyncReceive jmsSendSyncReceive) {
		this.jmsSendSyncReceive = jmsSendSyncReceive;
	}
}
