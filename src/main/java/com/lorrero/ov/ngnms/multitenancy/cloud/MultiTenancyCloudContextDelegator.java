package com.lorrero.ov.ngnms.multitenancy.cloud;

/**
 * Runs a task with the tenant context of the thread that created the delegator.
 */
public class MultiTenancyCloudContextDelegator implements Runnable {

	private final Runnable delegated;
	private final MultiTenancyCloudContext context;

	public MultiTenancyCloudContextDelegator(Runnable delegated) {
		this.delegated = delegated;
		this.context = MultiTenancyCloudContextHolder.getContext();
	}

	@Override
	public void run() {
		MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
		try {
			MultiTenancyCloudContextHolder.setContext(context);
			delegated.run();
		} finally {
			MultiTenancyCloudContextHolder.setContext(previous);
		}
	}
}
