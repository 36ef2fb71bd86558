/*
 * Declares the cache contract for discovery: a store of tasks keyed by trigger id, a set of hosts
 * being polled, and a set of IP ranges being discovered. The implementations shown back these
 * stores either in process memory or in Redis hashes.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache;

import com.alcatel.ov1.services.shared.AutoDiscoveryRange;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteAbstractTask;

import java.util.List;

public interface DiscoveryLiteCache {

    // For Task
    DiscoveryLiteAbstractTask getDiscoveryTask(String triggerId);
    void putDiscoveryTask(String triggerId, DiscoveryLiteAbstractTask task);
    void removeDiscoveryTask(String triggerId);
    
    // For polling device
    String getPollingDevice(String host);
    void putPollingDevices(List<String> hosts);
    void removePollingDevices(List<String> hosts);
    
    // For discovering range
    List<DiscoveryIpAddressRangeVO> getDiscoveringRanges();
    void putDiscoveringRanges(List<DiscoveryIpAddressRangeVO> ranges);
    /**
     * Removal goes by the string keys the ranges were stored under, not by range objects. In both
     * implementations a range's key is String.valueOf(range.hashCode()).
     */
    void removeDiscoveringRanges(List<String> uniqueKeys);
    void removeDiscoveringIpRanges(AutoDiscoveryRange[] ranges);
    void removePollingDevices(String[] allDevices);
}
