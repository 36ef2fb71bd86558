package com.lorrero.ov.ngnms.taskexecutor.task.transporter;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Delivers tasks to the service that runs them.
 */
public interface DeliverStrategy {

	void deliver(NGMessage task) throws NGMessagingException;
}
