package com.lorrero.ov.ngnms.cache.memcache;

import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one cache object per tenant, in process. The tenant is the one of the current thread's context
 * (the caches of work done without a tenant context share one object); the object is made by the
 * {@link MemCacheCreator} on first use.
 *
 * @param <T> the type of the cache object
 */
public class MemCacheHolder<T> {

	private final MemCacheCreator<T> creator;
	private final Map<String, T> caches = new HashMap<String, T>();

	public MemCacheHolder(MemCacheCreator<T> creator) {
		this.creator = creator;
	}

	/**
	 * @return the cache object of the current tenant, created if it does not exist yet
	 */
	public synchronized T getCache() {
		String tenant = MultiTenancyUtils.getTenantId();
		T cache = caches.get(tenant);
		if (cache == null) {
			cache = creator.createCache();
			caches.put(tenant, cache);
		}
		return cache;
	}

	/**
	 * Drops the cache object of the current tenant.
	 */
	public synchronized void removeCache() {
		caches.remove(MultiTenancyUtils.getTenantId());
	}
}
