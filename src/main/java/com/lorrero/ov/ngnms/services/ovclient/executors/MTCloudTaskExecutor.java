/*
 * Wraps each task in a multi-tenancy cloud context delegator before handing it to one of the
 * inherited pools. Priority tasks get the priority delegator and go to the priority pool, while
 * general, topology and discovery tasks get the plain context delegator.
 */
package com.lorrero.ov.ngnms.services.ovclient.executors;

import com.lorrero.ov.ngnms.services.ovclient.tasks.IPriorityTask;
import com.lorrero.ov.ngnms.services.ovclient.tasks.MTCloudContextPriorityTaskDelegator;
import com.lorrero.ov.ngnms.services.ovclient.tasks.MultiTenancyCloudContextTaskDelegator;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;

public class MTCloudTaskExecutor extends TaskExecutor {

	public MTCloudTaskExecutor(int nThreads, int topologyThreads, int capacity, int npThreads, int pCapacity,
			int nDiscoveryThreads , int discoveryCapacity , int keepAliveInMillies) {
		super(nThreads, topologyThreads, capacity, npThreads, pCapacity, nDiscoveryThreads , discoveryCapacity , keepAliveInMillies);
	}

	@Override
	public void execute(Task task) {
		if (task instanceof IPriorityTask) {
			executePriorityTask((IPriorityTask) task);
		} else {
			exec.execute(new MultiTenancyCloudContextTaskDelegator(task));
		}
	}

	@Override
	public void executeTopologyEventTask(Task task) {
		topologyHandlerExec.execute(new MultiTenancyCloudContextTaskDelegator(task));

	}

	@Override
	public void execute(IPriorityTask pTask) {
		executePriorityTask(pTask);
	}

	@Override
	public void executeDiscoveryTask(Task task) {
		super.executeDiscoveryTask(new MultiTenancyCloudContextTaskDelegator(task));		
	}

	private void executePriorityTask(IPriorityTask pTask) {
		// Queued entries in pExec's PriorityBlockingQueue are ordered by their natural ordering,
		// so the priority delegator is submitted here rather than the plain one.
		pExec.execute(new MTCloudContextPriorityTaskDelegator(pTask));
	}
}
