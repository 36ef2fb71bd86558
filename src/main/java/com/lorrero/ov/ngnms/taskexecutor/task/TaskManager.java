package com.lorrero.ov.ngnms.taskexecutor.task;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.taskexecutor.messaging.StatusReporterMultiparts;
import com.lorrero.ov.ngnms.taskexecutor.task.transporter.DeliverStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delivers tasks (message property "taskId") through its deliver strategies and relays their reports to the
 * requesters until the final report.
 */
public class TaskManager {

	/** Message property holding the task's id. */
	public static final String TASK_ID = "taskId";

	private final List<DeliverStrategy> deliverStrategies;
	private final Map<String, PendingTask> pendingTasks = new ConcurrentHashMap<String, PendingTask>();

	public TaskManager(List<DeliverStrategy> deliverStrategies) {
		this.deliverStrategies = new ArrayList<DeliverStrategy>(deliverStrategies);
	}

	/**
	 * Delivers the task through the first strategy that accepts it.
	 *
	 * @param reporter sends the task's reports to the requester
	 * @param startFlagMessage begins the requester's multi-part answer
	 * @param onFinish told whether the task succeeded when its final report arrives; may be null
	 * @return the task's id
	 * @throws NGMessagingException if no strategy could deliver the task
	 */
	public String deliver(NGMessage task, StatusReporterMultiparts reporter, NGMessage startFlagMessage,
			FinishListener onFinish) throws NGMessagingException {
		String taskId = UUID.randomUUID().toString();
		task.setProperty(TASK_ID, taskId);
		pendingTasks.put(taskId, new PendingTask(reporter, startFlagMessage, onFinish));
		NGMessagingException failure = new NGMessagingException("No deliver strategy");
		for (DeliverStrategy strategy : deliverStrategies) {
			try {
				strategy.deliver(task);
				return taskId;
			} catch (NGMessagingException e) {
				failure = e;
			}
		}
		pendingTasks.remove(taskId);
		throw failure;
	}

	/**
	 * Relays a report of a task to its requester.
	 *
	 * @return false if no delivered task has the id
	 */
	public boolean report(String taskId, NGMessage report, boolean finalReport, boolean success) {
		PendingTask pending = finalReport ? pendingTasks.remove(taskId) : pendingTasks.get(taskId);
		if (pending == null) {
			return false;
		}
		pending.reporter.report(report, pending.startFlagMessage, finalReport);
		if (finalReport && pending.onFinish != null) {
			pending.onFinish.finished(taskId, success);
		}
		return true;
	}

	/**
	 * Told when a task's final report arrives.
	 */
	public interface FinishListener {

		void finished(String taskId, boolean success);
	}

	private static final class PendingTask {

		private final StatusReporterMultiparts reporter;
		private final NGMessage startFlagMessage;
		private final FinishListener onFinish;

		PendingTask(StatusReporterMultiparts reporter, NGMessage startFlagMessage, FinishListener onFinish) {
			this.reporter = reporter;
			this.startFlagMessage = startFlagMessage;
			this.onFinish = onFinish;
		}
	}
}
