package com.lorrero.ov.ngnms.multitenancy.cloud;

/**
 * Binds the tenant context to the current thread.
 */
public final class MultiTenancyCloudContextHolder {

	private static final ThreadLocal<MultiTenancyCloudContext> CONTEXT = new ThreadLocal<MultiTenancyCloudContext>();

	private MultiTenancyCloudContextHolder() {
	}

	/**
	 * @return the context bound to the current thread, or null if none is bound
	 */
	public static MultiTenancyCloudContext getContext() {
		return CONTEXT.get();
	}

	public static void setContext(MultiTenancyCloudContext context) {
		if (context == null) {
			CONTEXT.remove();
		} else {
			CONTEXT.set(context);
		}
	}

	public static void clearContext() {
		CONTEXT.remove();
	}
}
