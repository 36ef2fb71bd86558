package com.lorrero.ov.ngnms.services.ovclient.tasks;

/**
 * TaskProbeCallback represents a callback which has to be invoked
 * once the Task completes its execution.
 */
public interface TaskProbeCallback {
	/**
	 * Receives the task that has just finished running.
	 */
	public void callback(Task task);
}
