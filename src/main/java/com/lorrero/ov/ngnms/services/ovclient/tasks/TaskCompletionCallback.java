package com.lorrero.ov.ngnms.services.ovclient.tasks;

/**
 * Interface of objects that wants to be notified when tasks are over
 *
 */
public interface TaskCompletionCallback {

	/**
	 * Called with the task that has just finished.
	 */
	public void done(Task task);
}
