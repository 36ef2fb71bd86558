package com.lorrero.ov.ngnms.services.ovclient.tasks;

/**
 * TaskProbe is used to examine the Task once it completes its execution.
 * The registered TaskProbeCallback is invoked once the Task completes its execution.
 * The TaskProbe instance is stored in Task object, which is used to examine it once
 * it completes its execution.
 */
public class TaskProbe {
	/**
	 * This stays null until setCallback is called, and a probe without a callback ignores every
	 * examine call.
	 */
	private TaskProbeCallback callback =null;
	
	/**
	 * Sets the TaskProbeCallback for this TaskProbe.
	 * @param callback
	 */
	public void setCallback(TaskProbeCallback callback){
		// This replaces any earlier callback, since only one is held at a time.
		this.callback = callback;
	}
	
	/**
	 * Invoked from Task to initiate the examine process. This method invokes the TaskProbeCallback 
	 * registered with this TaskProbe.
	 * @param task
	 */
	public void examine(Task task){
		if(callback!=null){
			callback.callback(task);
		}
	}
	
}
