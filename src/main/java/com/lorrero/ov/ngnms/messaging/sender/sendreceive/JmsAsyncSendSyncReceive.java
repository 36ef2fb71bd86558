package com.lorrero.ov.ngnms.messaging.sender.sendreceive;

import javax.jms.Connection;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsAsyncSender;

/**
 * Requester that sends without waiting for the broker's receipt and can wait for the answer.
 */
public class JmsAsyncSendSyncReceive extends JmsSendSyncReceive {

	public JmsAsyncSendSyncReceive(Connection connection, DestinationInfo destination, boolean persistent, long timeToLive,
			long timeout) throws NGMessagingException {
		super(connection, new JmsAsyncSender(connection, destination, persistent, timeToLive), timeout);
	}
}
