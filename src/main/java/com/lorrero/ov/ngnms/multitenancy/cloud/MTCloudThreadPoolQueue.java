package com.lorrero.ov.ngnms.multitenancy.cloud;

import com.lorrero.ov.ngnms.util.ThreadPoolQueue;

/**
 * A {@link ThreadPoolQueue} whose tasks run with the tenant context of the thread that submitted them.
 */
public class MTCloudThreadPoolQueue extends ThreadPoolQueue {

	public MTCloudThreadPoolQueue(String name, int poolSize, int queueSize) {
		super(name, poolSize, queueSize);
	}

	@Override
	public void execute(Runnable command) {
		super.execute(command instanceof MultiTenancyCloudContextDelegator ? command
				: new MultiTenancyCloudContextDelegator(command));
	}
}
