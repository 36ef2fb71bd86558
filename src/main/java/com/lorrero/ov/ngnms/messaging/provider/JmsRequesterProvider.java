package com.lorrero.ov.ngnms.messaging.provider;

import java.util.Properties;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsAsyncSendAsyncReceive;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsAsyncSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendAsyncReceive;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSyncSendSyncReceive;

/**
 * Builds requesters. The timeout (milliseconds) is how long a request waits for its answer.
 *
 * @see JmsSenderProvider for durable
 */
public class JmsRequesterProvider extends AbstractJmsProvider {

	/** A requester ({@link JmsAsyncSendAsyncReceive}) handing the answers to listeners. */
	public JmsSendAsyncReceive buildAsyncSendAsyncReceive(Properties jmsProperties, DestinationInfo destination,
			Durable durable, long timeout) throws NGMessagingException {
		return new JmsAsyncSendAsyncReceive(connection(jmsProperties), destination,
				persistent(jmsProperties, durable), timeToLive(jmsProperties), timeout);
	}

	/** A requester ({@link JmsAsyncSendSyncReceive}) that can wait for the answer, sending without receipt. */
	public JmsSendSyncReceive buildAsyncSendSyncReceive(Properties jmsProperties, DestinationInfo destination,
			Durable durable, long timeout) throws NGMessagingException {
		return new JmsAsyncSendSyncReceive(connection(jmsProperties), destination,
				persistent(jmsProperties, durable), timeToLive(jmsProperties), timeout);
	}

	/** A requester ({@link JmsSyncSendSyncReceive}) that can wait for the answer, sending with receipt. */
	public JmsSendSyncReceive buildSyncSendSyncReceive(Properties jmsProperties, DestinationInfo destination,
			Durable durable, long timeout) throws NGMessagingException {
		return new JmsSyncSendSyncReceive(connection(jmsProperties), destination,
				persistent(jmsProperties, durable), timeToLive(jmsProperties), timeout);
	}

	public void removeRequester(JmsSendAsyncReceive requester) {
		requester.destroy();
	}
}
