package com.lorrero.ov.ngnms.messaging.sender.sendreceive;

import javax.jms.Connection;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsAsyncSender;

/**
 * Requester that sends without waiting for the broker's receipt and hands the answers to listeners.
 */
public class JmsAsyncSendAsyncReceive extends JmsSendAsyncReceive {

	public JmsAsyncSendAsyncReceive(Connection connection, DestinationInfo destination, boolean persistent, long timeToLive,
			long timeout) throws NGMessagingException {
		super(connection, new JmsAsyncSender(connection, destination, persistent, timeToLive), timeout);
	}
}
