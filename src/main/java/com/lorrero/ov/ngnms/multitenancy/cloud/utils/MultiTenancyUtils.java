package com.lorrero.ov.ngnms.multitenancy.cloud.utils;

import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

import org.slf4j.MDC;

/**
 * Shortcuts over the thread-bound tenant context.
 */
public final class MultiTenancyUtils {

	/** MDC key under which the tenant of the current thread is logged. */
	private static final String MDC_TENANT_KEY = "tenantId";

	private MultiTenancyUtils() {
	}

	/**
	 * @return the tenant of the current thread's context, or null if no context is bound
	 */
	public static String getTenant() {
		MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();
		return context == null ? null : context.getTenantId();
	}

	public static String getTenantId() {
		return getTenant();
	}

	public static void setContext(MultiTenancyCloudContext context) {
		MultiTenancyCloudContextHolder.setContext(context);
	}

	public static void clearContext() {
		MultiTenancyCloudContextHolder.clearContext();
	}

	/**
	 * Puts the current thread's tenant into the logging MDC.
	 */
	public static void setMDCLogger() {
		String tenant = getTenant();
		if (tenant == null) {
			MDC.remove(MDC_TENANT_KEY);
		} else {
			MDC.put(MDC_TENANT_KEY, tenant);
		}
	}

	public static void removeMDCLogger() {
		MDC.remove(MDC_TENANT_KEY);
	}
}
