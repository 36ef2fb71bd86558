/*
 * Stores discovery state in three Redis hashes, one per kind, through Spring RedisTemplate hash
 * operations, so the data lives outside the process. Tasks and ranges go through the bean
 * qualified redisTemplate, and polling hosts through stringRedisTemplate; those beans decide how
 * values are serialized. As in the local cache, each host maps to itself and each range is keyed
 * by the string of its hashCode.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache;

import com.alcatel.ov1.services.shared.AutoDiscoveryRange;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteAbstractTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;

public class RedisDiscoveryLiteCache implements DiscoveryLiteCache {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(RedisDiscoveryLiteCache.class);
    
    /**
     * These are the Redis keys of the three hashes. Instances pointed at the same Redis store read
     * and write the same entries.
     */
    private static final String KEY_DISCOVERY_TASKS = "discoveryTasks";
    private static final String KEY_POLLING_DEVICES = "pollingDevices";
    private static final String KEY_DISCOVERING_RANGES = "discoveringRanges";
    
    /**
     * The same redisTemplate bean is injected twice under different generic types. Generics are
     * not checked at runtime, so the casts on read decide the value types.
     */
    @Autowired
    @Qualifier("redisTemplate")
    private RedisTemplate<String, DiscoveryLiteAbstractTask> discoveryTaskRedisTemplate;
    
    @Autowired
    @Qualifier("stringRedisTemplate")
    private RedisTemplate<String, String> pollingDevicesRedisTemple;
    
    @Autowired
    @Qualifier("redisTemplate")
    private RedisTemplate<String, DiscoveryIpAddressRangeVO> discoveringRangesRedisTemplate;
    
    @Override
    public void removeDiscoveringIpRanges(AutoDiscoveryRange[] ranges) {
    }
    
    @Override
    public DiscoveryLiteAbstractTask getDiscoveryTask(String triggerId) {
        LOGGER.debug("getDiscoveryTask({})", triggerId);
        // Hash get returns Object, so the cast throws ClassCastException if the stored value is
        // not a task. It returns null when no field matches the trigger id.
        return (DiscoveryLiteAbstractTask) discoveryTaskRedisTemplate.opsForHash().get(KEY_DISCOVERY_TASKS, triggerId);
    }

    @Override
    public void putDiscoveryTask(String triggerId, DiscoveryLiteAbstractTask task) {
        LOGGER.debug("putDiscoveryTask({}, {})", triggerId, task);
        discoveryTaskRedisTemplate.opsForHash().put(KEY_DISCOVERY_TASKS, triggerId, task);
    }

    @Override
    public void removeDiscoveryTask(String triggerId) {
        LOGGER.debug("removeDiscoveryTask({})", triggerId);
        discoveryTaskRedisTemplate.opsForHash().delete(KEY_DISCOVERY_TASKS, triggerId);
    }

    @Override
    public String getPollingDevice(String host) {
        LOGGER.debug("getPollingDevice({})", host);
        return (String) pollingDevicesRedisTemple.opsForHash().get(KEY_POLLING_DEVICES, host);
    }

    @Override
    public void putPollingDevices(List<String> hosts) {
        LOGGER.debug("putPollingDevices({})", hosts);
        // The map is built locally and sent in a single hash write; duplicate hosts collapse to
        // one field.
        Map<String, String> tmpMap = new HashMap<String, String>();
        for(String host : hosts) {
            tmpMap.put(host, host);
        }
        pollingDevicesRedisTemple.opsForHash().putAll(KEY_POLLING_DEVICES, tmpMap);
    }

    @Override
    public void removePollingDevices(List<String> hosts) {
        LOGGER.debug("removePollingDevices({})", hosts);
        for(String host : hosts) {
            // Each host is deleted with its own call, so there is one round trip per host.
            pollingDevicesRedisTemple.opsForHash().delete(KEY_POLLING_DEVICES, host);
        }
    }

    @Override
    public void putDiscoveringRanges(List<DiscoveryIpAddressRangeVO> ranges) {
        LOGGER.debug("putDiscoveringRanges({})", ranges);
        Map<String, DiscoveryIpAddressRangeVO> tmpMap = new HashMap<String, DiscoveryIpAddressRangeVO>();
        for(DiscoveryIpAddressRangeVO range : ranges) {
            // Keying is the same as in the local cache, the decimal string of hashCode, so
            // removeDiscoveringRanges needs those same strings.
            tmpMap.put(String.valueOf(range.hashCode()), range);
        }
        discoveringRangesRedisTemplate.opsForHash().putAll(KEY_DISCOVERING_RANGES, tmpMap);
    }

    @Override
    public void removeDiscoveringRanges(List<String> uniqueKeys) {
        LOGGER.debug("removeDiscoveringRanges({})", uniqueKeys);
        for(String uniqueKey : uniqueKeys) {
            discoveringRangesRedisTemplate.opsForHash().delete(KEY_DISCOVERING_RANGES, uniqueKey);
        }
    }

    @Override
    public List<DiscoveryIpAddressRangeVO> getDiscoveringRanges() {
        // entries() reads the whole hash in one call. Its values are copied into a new list whose
        // order is not defined.
        return new ArrayList<DiscoveryIpAddressRangeVO>(discoveringRangesRedisTemplate.<String, DiscoveryIpAddressRangeVO>opsForHash().entries(KEY_DISCOVERING_RANGES).values());
    }

    @Override
    public void removePollingDevices(String[] allDevices) {
    }

}
