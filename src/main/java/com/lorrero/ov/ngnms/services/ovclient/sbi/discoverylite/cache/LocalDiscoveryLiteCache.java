/*
 * Keeps discovery state in process memory. Tasks live in a concurrent map created at construction.
 * Polling hosts and discovering ranges live in concurrent maps wrapped by holders from an injected
 * factory. init must run after injection and before any host or range call, because those holders
 * are null until then. Hosts are stored as host-to-host entries, so a lookup returns the host
 * itself or null. Ranges are keyed by the string of their hashCode, and the array-based removals
 * turn their input into these same keys and hand off to the list-based methods.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache;

import com.alcatel.ov1.services.shared.AutoDiscoveryRange;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheCreator;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolder;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolderAbstractFactory;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteAbstractTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LocalDiscoveryLiteCache implements DiscoveryLiteCache {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(LocalDiscoveryLiteCache.class);
    /**
     * Built in the constructor, so task calls work even before init. ConcurrentHashMap rejects
     * null keys and values, so a null trigger id or task throws NullPointerException.
     */
    private Map<String, DiscoveryLiteAbstractTask> discoveryTaskMap;
    private MemCacheHolder<Map<String, String>> pollingDeviceMapHolder;
    private MemCacheHolder<Map<String, DiscoveryIpAddressRangeVO>> discoveringRangeMapHolder;
    
    /**
     * Field injection means this is still null inside the constructor, which is why the holders
     * are created in init and not there.
     */
    @Autowired
    private MemCacheHolderAbstractFactory holderFactory;
    
    public LocalDiscoveryLiteCache() {
        discoveryTaskMap = new ConcurrentHashMap<String, DiscoveryLiteAbstractTask>();
    }
    
    public void init() {
        // The holder is given a creator callback rather than a map. Each access below goes through
        // getCache(), so it sees whatever map the holder currently supplies.
        pollingDeviceMapHolder = holderFactory.createCacheHolder(new MemCacheCreator<Map<String, String>>() {
            @Override
            public Map<String, String> createCache() {
                return new ConcurrentHashMap<String, String>();
            }
        });
        
        discoveringRangeMapHolder = holderFactory.createCacheHolder(new MemCacheCreator<Map<String, DiscoveryIpAddressRangeVO>>() {
            @Override
            public Map<String, DiscoveryIpAddressRangeVO> createCache() {
                return new ConcurrentHashMap<String, DiscoveryIpAddressRangeVO>();
            }
        });
    }
    
    @Override
    public DiscoveryLiteAbstractTask getDiscoveryTask(String triggerId) {
        LOGGER.debug("getDiscoveryTask({})", triggerId);
        return discoveryTaskMap.get(triggerId);
    }

    @Override
    public void putDiscoveryTask(String triggerId, DiscoveryLiteAbstractTask task) {
        LOGGER.debug("putDiscoveryTask({}, {})", triggerId, task);
        discoveryTaskMap.put(triggerId, task);
    }

    @Override
    public void removeDiscoveryTask(String triggerId) {
        LOGGER.debug("removeDiscoveryTask({})", triggerId);
        discoveryTaskMap.remove(triggerId);
    }

    @Override
    public String getPollingDevice(String host) {
        LOGGER.debug("getPollingDevice({})", host);
        return pollingDeviceMapHolder.getCache().get(host);
    }

    @Override
    public void putPollingDevices(List<String> hosts) {
        LOGGER.debug("putPollingDevices({})", hosts);
        // Entries are collected in a HashMap first and written with one putAll. Duplicate hosts
        // collapse to one entry, e.g. [a, b, a] stores only a and b.
        Map<String, String> tmpMap = new HashMap<String, String>();
        for(String host : hosts) {
            tmpMap.put(host, host);
        }
        pollingDeviceMapHolder.getCache().putAll(tmpMap);
    }

    @Override
    public void removePollingDevices(List<String> hosts) {
        LOGGER.debug("removePollingDevices({})", hosts);
        for(String host : hosts) {
            pollingDeviceMapHolder.getCache().remove(host);
        }
    }

    @Override
    public void putDiscoveringRanges(List<DiscoveryIpAddressRangeVO> ranges) {
        LOGGER.debug("putDiscoveringRanges({})", ranges);
        Map<String, DiscoveryIpAddressRangeVO> tmpMap = new HashMap<String, DiscoveryIpAddressRangeVO>();
        for(DiscoveryIpAddressRangeVO range : ranges) {
            // The key is the decimal string of hashCode, e.g. a hashCode of -42 gives the key
            // "-42". Two ranges with equal hashCode share one key, so the later one replaces the
            // earlier.
            tmpMap.put(String.valueOf(range.hashCode()), range);
        }
        discoveringRangeMapHolder.getCache().putAll(tmpMap);
    }

    @Override
    public void removeDiscoveringRanges(List<String> uniqueKeys) {
        LOGGER.debug("removeDiscoveringRanges({})", uniqueKeys);
        for(String uniqueKey : uniqueKeys) {
            discoveringRangeMapHolder.getCache().remove(uniqueKey);
        }
    }

    @Override
    public List<DiscoveryIpAddressRangeVO> getDiscoveringRanges() {
        // Returns a new list copied from the map's values, so callers can change it without
        // touching the cache. Its order follows map iteration and is not fixed.
        return new ArrayList<DiscoveryIpAddressRangeVO>(discoveringRangeMapHolder.getCache().values());
    }

    @Override
    public void removeDiscoveringIpRanges(AutoDiscoveryRange[] ranges) {
        List<String> uniqueKeys = new ArrayList<String>();
        for (AutoDiscoveryRange autoDiscoveryRange : ranges) {
            // Rebuilds a range from start, end and mask only, so that its hashCode can reproduce
            // the key used by putDiscoveringRanges. The stored entry is found only if that
            // hashCode matches the one of the range that was put.
            DiscoveryIpAddressRangeVO range = new DiscoveryIpAddressRangeVO();
            // A null start or end address throws NullPointerException here, before any key is
            // removed.
            range.setStartIP(autoDiscoveryRange.getIpStart().toString());
            range.setEndIP(autoDiscoveryRange.getIpEnd().toString());
            range.setSubnetMask(autoDiscoveryRange.getSubnetMask());
            uniqueKeys.add(String.valueOf(range.hashCode()));
        }
        LOGGER.debug("removeDiscoveringIpRanges({})", uniqueKeys);
        this.removeDiscoveringRanges(uniqueKeys);
    }

    @Override
    public void removePollingDevices(String[] allDevices) {
        // Arrays.asList wraps the array as a fixed-size list; a null array throws
        // NullPointerException.
        List<String> hosts = Arrays.asList(allDevices);
        LOGGER.debug("removePollingDevices({})", hosts);
        this.removePollingDevices(hosts);
    }

}
