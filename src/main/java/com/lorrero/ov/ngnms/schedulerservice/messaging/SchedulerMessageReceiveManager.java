/*
 * The constructor builds one asynchronous receiver per register info, starts it with that info's
 * listener and records it in receivers. destroy later hands each recorded receiver back to the
 * provider.
 */
package com.lorrero.ov.ngnms.schedulerservice.messaging;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Receives the job runs the scheduler service sends to the registered queues and hands each to its listener.
 */
public class SchedulerMessageReceiveManager {

	private final JmsReceiverProvider receiverProvider;
	private final List<JmsAsyncReceiver> receivers = new ArrayList<JmsAsyncReceiver>();

	public SchedulerMessageReceiveManager(List<SchedulerMessagingRegisterInfo> shInfos,
			JmsReceiverProvider jmsReceiverProvider, Properties jmsProperties) {
		this.receiverProvider = jmsReceiverProvider;
		for (SchedulerMessagingRegisterInfo info : shInfos) {
			// A non-null actor limits the receiver to messages whose actor property equals it,
			// with single quotes doubled for the literal; a null actor takes the whole queue.
			String selector = info.getActor() == null ? null
					: "actor = '" + info.getActor().replace("'", "''") + "'";
			try {
				JmsAsyncReceiver receiver = jmsReceiverProvider.buildAsyncReceiver(jmsProperties,
						new DestinationInfo(info.getQueue(), DestinationType.Queue), selector, null);
				receivers.add(receiver);
				receiver.start(info.getListener());
			} catch (NGMessagingException e) {
				// A failure on any queue ends the constructor with an unchecked exception.
				throw new IllegalStateException("Cannot receive the scheduler jobs of queue " + info.getQueue(), e);
			}
		}
	}

	/**
	 * Stops receiving.
	 */
	public void destroy() {
		for (JmsAsyncReceiver receiver : receivers) {
			receiverProvider.removeReceiver(receiver);
		}
		// Emptying the list makes a repeated destroy do nothing.
		receivers.clear();
	}
}
