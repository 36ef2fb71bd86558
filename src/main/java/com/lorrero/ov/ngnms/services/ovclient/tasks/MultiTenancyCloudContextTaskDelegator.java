/*
 * Wraps a plain task: the tenant context current at construction is set on the running thread, MDC
 * log tags are added, the delegate runs, and both are cleared afterwards even on failure.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;

public class MultiTenancyCloudContextTaskDelegator implements Task {

	private MultiTenancyCloudContext m_mtContext = null;
	private Task						m_delegated;

	public MultiTenancyCloudContextTaskDelegator(Task delegated)
	{
		super();
		m_delegated = delegated;
		// Captured on the creating thread, not the one that later runs the task.
		m_mtContext = MultiTenancyCloudContextHolder.getContext();
	}
	@Override
	public void run() {
		try {
			MultiTenancyCloudContextHolder.setContext(m_mtContext);
			MultiTenancyUtils.setMDCLogger();
			m_delegated.run();
		}
		finally
		{
			MultiTenancyUtils.removeMDCLogger();
			MultiTenancyCloudContextHolder.clearContext();
			MultiTenancyUtils.removeMDCLogger();
		}
	}
	@Override
	public TaskProbe getTaskProbe()
	{
		return m_delegated.getTaskProbe();
	}
	
}
