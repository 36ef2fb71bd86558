package com.lorrero.ov.ngnms.cache.memcache;

/**
 * Makes the {@link MemCacheHolder}s of an application.
 */
public class MemCacheHolderAbstractFactory {

	public <T> MemCacheHolder<T> createCacheHolder(MemCacheCreator<T> creator) {
		return new MemCacheHolder<T>(creator);
	}
}
