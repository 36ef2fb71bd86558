/*
 * Shared base for per-family poll sub-tasks. It holds the trigger, the target info, the callback
 * and the task id. run wraps the subclass's performTask so that any exception is sent to the
 * reporter under the trigger id instead of escaping to the executor.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

public abstract class PollDevicesAbstractSubTask implements IPollDevicesSubTask{
	protected DiscoveryLiteInfo info;
	protected PollDevicesReporterIntegrator reporter;
	protected String taskId;
	protected String triggerId;
	protected IPollDevicesCallback callback;

	public PollDevicesAbstractSubTask(String triggerId, DiscoveryLiteInfo info,IPollDevicesCallback callback, PollDevicesReporterIntegrator reporter,String taskId) {
		this.triggerId = triggerId;
		this.info = info;
		this.reporter = reporter;
		this.callback = callback;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		try {
			performTask();
		} catch (Exception e) {
			// Errors are reported per trigger, not per taskId, so a failure in either sub-task
			// lands on the shared trigger.
			reporter.reportError(triggerId, e);
		}
	}
	protected abstract void performTask() throws Exception;

	@Override
	public String getTriggerId() {
		return this.triggerId;
	}

	@Override
	public int getTotalDevicesCount() {
		// Counts the targets of this sub-task's own info, so a null target array counts as zero,
		// and the parent skips such a sub-task.
		return info.getRediscoveryTarget() != null ? info.getRediscoveryTarget().length : 0;
	}

	@Override
	public TaskProbe getTaskProbe() {
		return null;
	}

	@Override
	public String getTaskId() {
		return this.taskId;
	}

	@Override
	public String[] getPollingDevices() {
		// Unlike the parent task, sub-tasks report no polling devices and return null rather than
		// an empty array.
		return null;
	}

}
