package com.lorrero.ov.ngnms.taskexecutor.resourceobject;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.taskexecutor.command.Commander;
import com.lorrero.ov.ngnms.taskexecutor.messaging.StatusReporterMultiparts;
import com.lorrero.ov.ngnms.taskexecutor.pools.PollerDispatcherManager;
import com.lorrero.ov.ngnms.taskexecutor.task.TaskManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What a task executor works with: its commanders (by command), the sender of status reports, the pool that runs
 * the dispatching and the task manager.
 */
public class TaskExecutorInternalContext {

	private static final Logger LOGGER = LoggerFactory.getLogger(TaskExecutorInternalContext.class);

	/** Message property naming the command of a request. */
	private static final String CMD = "cmd";

	private final Map<Object, Commander> commanders = new ConcurrentHashMap<Object, Commander>();
	private StatusReporterMultiparts statusSender;
	private PollerDispatcherManager poolManager;
	private TaskManager taskManager;

	public TaskExecutorInternalContext(List<Commander> commanders) {
		if (commanders != null) {
			for (Commander commander : commanders) {
				addCommand(commander);
			}
		}
	}

	public void addCommand(Commander commander) {
		commanders.put(commander.getCmdKey(), commander);
	}

	/**
	 * Hands the request to the commander of its command; a request of no known command gets an empty answer.
	 */
	public void dispatch(NGMessage request, NGMessage startFlagMessage, NGMessage endFlagMessage) {
		Object cmd = request.getProperty(CMD);
		Commander commander = cmd == null ? null : commanders.get(cmd);
		if (commander == null) {
			LOGGER.error("No commander of the command {}", cmd);
			statusSender.report(endFlagMessage, startFlagMessage, false);
			return;
		}
		commander.execute(request, startFlagMessage, endFlagMessage);
	}

	public StatusReporterMultiparts getStatusSender() {
		return statusSender;
	}

	public void setStatusSender(StatusReporterMultiparts statusSender) {
		this.statusSender = statusSender;
	}

	public PollerDispatcherManager getPoolManager() {
		return poolManager;
	}

	public void setPoolManager(PollerDispatcherManager poolManager) {
		this.poolManager = poolManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}
}
