/*
 * Adds a per-trigger store of control objects to the in-memory discovery cache. Task, host and
 * range handling are all inherited from LocalDiscoveryLiteCache, so init must still be called
 * before any host or range method.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.LocalDiscoveryLiteCache;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryIntegrateCacheImpl extends LocalDiscoveryLiteCache implements DiscoveryIntegrateCache {
    /**
     * This is a plain HashMap, so it accepts a null trigger id, which the parent's task map
     * rejects.
     */
    private Map<String,PollDevicesControlObject> discoveryTaskCache;
   
    public DiscoveryIntegrateCacheImpl() {
        discoveryTaskCache = new HashMap<String,PollDevicesControlObject>();
    }
    @Override
    public void removeDiscoveryTaskCache(String triggerId) {

        discoveryTaskCache.remove(triggerId);

    }
    @Override
    public void putDiscoveryTaskCache(String triggerId,PollDevicesControlObject controlObject) {

        discoveryTaskCache.put(triggerId,controlObject);
    }

    @Override
    public PollDevicesControlObject getDiscoveryTaskCache(String triggerId) {

        return discoveryTaskCache.get(triggerId);

    }
    @Override
    public IControlUnit getDiscoveryTaskCacheItem(String triggerId,String itemKey) {
        return null;
    }


}
