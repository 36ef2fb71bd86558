package com.lorrero.ov.ngnms.services.ovclient.tasks;

/**
 * Orders priority tasks for the task executor's priority queue: the lower the priority number, the earlier the task.
 */
public class PriorityTaskComparator
{
	public static int compare(IPriorityTask task, IPriorityTask other)
	{
		return Integer.compare(task.getPriority(), other.getPriority());
	}
}
