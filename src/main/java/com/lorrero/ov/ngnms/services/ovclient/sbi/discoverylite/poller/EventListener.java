/*
 * Receives poller event messages asynchronously over JMS, decodes each body as a
 * PollerEventRequestObject and forwards it to the injected broadcaster according to its event
 * type. The constructor only builds the receiver; delivery starts when init registers this
 * listener, and destroy stops the receiver and returns it to the provider. A body that fails to
 * decode is logged and the message is dropped.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.poller;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.services.ovclient.discovery.PollerEventRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.tasks.OvPollEventBroadcaster;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class EventListener extends NGMessageAbstractListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(EventListener.class);
	private JmsReceiverProvider receiverProvider;
	private JmsAsyncReceiver receiver;
	/**
	 * Filled by Spring field injection after construction, so onMessage relies on injection having
	 * finished before init starts delivery.
	 */
	@Autowired
	private OvPollEventBroadcaster pollerEventBroadcaster;

	public EventListener(Properties jmsProperties, DestinationInfo dest, JmsReceiverProvider receiverProvider)
			throws NGMessagingException {
		this.receiverProvider = receiverProvider;
		this.receiver = receiverProvider.buildAsyncReceiver(jmsProperties, dest, null, null);
	}

	@Override
	public void onMessage(NGMessage message) {
		try {
			// Decoding errors surface as NGMessagingException and end up in the catch below, so
			// one bad message does not stop the receiver.
			PollerEventRequestObject event = (PollerEventRequestObject) message.getBodyUsingJsonAnnotation(PollerEventRequestObject.class);
			String eventType = event.getEventType();
			// Only the three event names below reach the broadcaster; any other type is logged at
			// debug level and ignored.
			switch (eventType) {
			case "deviceChanged":
				pollerEventBroadcaster.deviceChanged(event.getOldDevice(), event.getNewDevice());
				break;
			case "objectChanged":
				// Both objectChanged and objectAdded pass the event's old device together with the
				// collection name and record.
				pollerEventBroadcaster.objectChanged(event.getOldDevice(), event.getCollectionName(), event.getRecord());
				break;
			case "objectAdded":
				pollerEventBroadcaster.objectAdded(event.getOldDevice(), event.getCollectionName(), event.getRecord());
				break;
			default:
			    LOGGER.debug("Unhandled event {}", event);
			}
		} catch (NGMessagingException e) {
			LOGGER.error("Error when processing event message", e);
		}

	}

	public void init() {
		// Until this runs, onMessage is never called, even though the receiver already exists.
		receiver.start(this);
	}

	public void destroy() {
		// Stopping first means no more messages reach onMessage while the provider releases the
		// receiver.
		receiver.stop();
		receiverProvider.removeReceiver(receiver);
	}
}
