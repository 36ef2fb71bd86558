package com.lorrero.ov.ngnms.taskexecutor.task.transporter.poller;

import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.taskexecutor.messaging.context.MessagingContext;

/**
 * The messaging with a poller: where requests go and where its reports come from.
 */
public abstract class PollerMessagingContext extends MessagingContext {

	/**
	 * @return the requester of the poller, null if requests do not wait for the poller's answer
	 */
	public abstract JmsSendSyncReceive getPollerRequestMessageBroker();

	/**
	 * @return the receiver of the poller's reports
	 */
	public abstract JmsAsyncReceiver getPollerReportMessageBroker();
}
