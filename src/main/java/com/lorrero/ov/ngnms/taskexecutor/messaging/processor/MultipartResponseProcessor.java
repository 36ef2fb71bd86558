package com.lorrero.ov.ngnms.taskexecutor.messaging.processor;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.taskexecutor.resourceobject.TaskExecutorInternalContext;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Processes the task requests of a task executor: each is answered in parts, by the commander of its command in the
 * executor's internal context.
 */
public class MultipartResponseProcessor extends NGMultiPartMessageProcessor {

	@Autowired
	private TaskExecutorInternalContext internalContext;

	@Override
	public void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage) {
		if (internalContext == null) {
			throw new IllegalStateException("The task executor has no internal context");
		}
		internalContext.dispatch(message, startFlagMessage, endFlagMessage);
	}
}
