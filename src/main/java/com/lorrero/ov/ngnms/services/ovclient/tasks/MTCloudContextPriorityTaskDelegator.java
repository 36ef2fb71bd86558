/*
 * Wraps a priority task so it runs under the multi-tenancy cloud context that was current when the
 * wrapper was built, while probe, priority and ordering pass straight through to the wrapped task.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;

public class MTCloudContextPriorityTaskDelegator implements IPriorityTask	{
	
	private MultiTenancyCloudContext m_mtContext = null;
	private IPriorityTask m_realTask;
	
	public MTCloudContextPriorityTaskDelegator(IPriorityTask realTask)
	{
		// Read on the constructing thread, so build the wrapper where the right tenant context is
		// set.
		m_mtContext = MultiTenancyCloudContextHolder.getContext();
		m_realTask = realTask;
	}

	@Override
	public TaskProbe getTaskProbe() {
		return m_realTask.getTaskProbe();
	}

	@Override
	public void run() {
		try {
			MultiTenancyCloudContextHolder.setContext(m_mtContext);
			MultiTenancyUtils.setMDCLogger();
			m_realTask.run();
		}
		finally
		{
			// Runs even if the task throws, so a pooled thread does not keep this tenant's
			// context.
			MultiTenancyCloudContextHolder.clearContext();
			MultiTenancyUtils.removeMDCLogger();
		}
	}

	@Override
	public int compareTo(IPriorityTask o)
	{
		return m_realTask.compareTo(o);
	}

	@Override
	public int getPriority()
	{
		return m_realTask.getPriority();
	}

}
