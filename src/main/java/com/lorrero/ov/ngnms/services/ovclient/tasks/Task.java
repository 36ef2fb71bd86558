package com.lorrero.ov.ngnms.services.ovclient.tasks;

/**
 * Interface of a task to run
 */
public interface Task extends Runnable {

	/**
	 * @return the class providing the monitor of this task
	 */
	TaskProbe getTaskProbe();
}
