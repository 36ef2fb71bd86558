/*
 * Report processor for the OV client that adds nothing to PollerReportProcessor and passes its
 * task manager and messaging context straight to the parent.
 */
package com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.processor;

import com.lorrero.ov.ngnms.taskexecutor.messaging.context.MessagingContext;
import com.lorrero.ov.ngnms.taskexecutor.task.TaskManager;
import com.lorrero.ov.ngnms.taskexecutor.task.transporter.poller.PollerReportProcessor;

public class OvClientPollerProcessor extends PollerReportProcessor {

	public OvClientPollerProcessor(TaskManager taskManager, MessagingContext messagingContext) {
		super(taskManager, messagingContext);
	}
}
