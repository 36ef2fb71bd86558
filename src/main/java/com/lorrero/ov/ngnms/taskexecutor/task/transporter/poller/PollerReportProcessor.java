/*
 * Connects the poller's report receiver to the TaskManager. listen() starts the receiver taken
 * from the messaging context, at most once. onMessage() then reads each report's task id and its
 * final and success flags from message properties and passes them to TaskManager.report, which
 * relays the report and, on the final one, ends the task.
 */
package com.lorrero.ov.ngnms.taskexecutor.task.transporter.poller;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.taskexecutor.messaging.context.MessagingContext;
import com.lorrero.ov.ngnms.taskexecutor.task.TaskManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the poller's reports of the delivered tasks (message properties "taskId", "final" and "success") and
 * hands them to the task manager.
 */
public class PollerReportProcessor extends NGMessageAbstractListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(PollerReportProcessor.class);

	private static final String FINAL = "final";
	private static final String SUCCESS = "success";

	private final TaskManager taskManager;
	private final MessagingContext messagingContext;
	private boolean listening;

	public PollerReportProcessor(TaskManager taskManager, MessagingContext messagingContext) {
		this.taskManager = taskManager;
		this.messagingContext = messagingContext;
	}

	/**
	 * Starts receiving the poller's reports (once).
	 */
	public synchronized void listen() {
		if (listening) {
			return;
		}
		// The cast requires a PollerMessagingContext; any other context makes listen() throw
		// ClassCastException.
		JmsAsyncReceiver reports = ((PollerMessagingContext) messagingContext).getPollerReportMessageBroker();
		if (reports == null) {
			throw new IllegalStateException("The messaging context has no receiver of the poller's reports");
		}
		reports.start(this);
		// The flag is set only after start succeeds, so a call that fails for a missing receiver
		// can be retried. The synchronized method keeps concurrent callers from starting the
		// receiver twice.
		listening = true;
	}

	@Override
	public void onMessage(NGMessage report) {
		Object taskId = report.getProperty(TaskManager.TASK_ID);
		// A missing flag becomes the text "null", which parseBoolean reads as false, so a report
		// without "final" counts as intermediate and the task stays pending.
		boolean finalReport = Boolean.parseBoolean(String.valueOf(report.getProperty(FINAL)));
		boolean success = Boolean.parseBoolean(String.valueOf(report.getProperty(SUCCESS)));
		// Drops the report when it has no id or the manager no longer holds the id, for example a
		// report arriving after the final one removed the task.
		if (taskId == null || !taskManager.report(taskId.toString(), report, finalReport, success)) {
			LOGGER.warn("Report of unknown task {} dropped", taskId);
		}
	}
}
