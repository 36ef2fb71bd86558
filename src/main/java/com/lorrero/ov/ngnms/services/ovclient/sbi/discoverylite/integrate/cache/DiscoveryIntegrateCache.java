/*
 * Extends the discovery cache with a per-trigger store of PollDevicesControlObject, so a trigger's
 * running units can be looked up and cancelled later.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;

public interface DiscoveryIntegrateCache extends DiscoveryLiteCache{
    /**
     * Interface fields are implicitly public static final, so the final modifier changes nothing.
     */
    final String DIS_INFO_KEY="discovery.info";
    final String DIS_OPERATION="discovery.operation";
    final String DIS_CALLBACK="discovery.callback";
    void putDiscoveryTaskCache(String triggerId, PollDevicesControlObject cache);
    PollDevicesControlObject getDiscoveryTaskCache(String triggerId);
    void removeDiscoveryTaskCache(String triggerId);
    IControlUnit getDiscoveryTaskCacheItem(String triggerId,String itemKey);
}
