package com.lorrero.ov.ngnms.cache.memcache;

/**
 * Creates the empty cache object that a {@link MemCacheHolder} holds for a tenant.
 *
 * @param <T> the type of the cache object
 */
public interface MemCacheCreator<T> {

	T createCache();
}
