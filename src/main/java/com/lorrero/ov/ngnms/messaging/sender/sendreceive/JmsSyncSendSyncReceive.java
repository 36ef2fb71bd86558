package com.lorrero.ov.ngnms.messaging.sender.sendreceive;

import javax.jms.Connection;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSyncSender;

/**
 * Requester that sends waiting for the broker's receipt and can wait for the answer.
 */
public class JmsSyncSendSyncReceive extends JmsSendSyncReceive {

	public JmsSyncSendSyncReceive(Connection connection, DestinationInfo destination, boolean persistent, long timeToLive,
			long timeout) throws NGMessagingException {
		super(connection, new JmsSyncSender(connection, destination, persistent, timeToLive), timeout);
	}
}
