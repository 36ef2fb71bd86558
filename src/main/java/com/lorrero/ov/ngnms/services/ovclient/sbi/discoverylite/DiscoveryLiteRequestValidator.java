package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite;

import com.lorrero.ov.ngnms.discovery.DiscoveryConfigHelper;
import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteException;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provides methods to validate rediscovery, polling and discovering requests
 */
public class DiscoveryLiteRequestValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteRequestValidator.class);

    /**
     * Stays 0 until setMaxDevicesRecovery is called, and with 0 every non-empty rediscovery
     * request is rejected.
     */
    private int maxDevicesRecovery;

    @Autowired
    private DiscoveryLiteCache discoveryLiteCache;

    /**
     * Validates discoveryInfo
     * @param discoveryInfo
     * @param triggerId
     */
    public void validate(DiscoveryInfo discoveryInfo, String triggerId) {
        LOGGER.info("Validating {} {}",triggerId,triggerId);
        List<String> devices = discoveryInfo.getIpsTarget().getIpList();
        List<DiscoveryIpAddressRangeVO> ranges = discoveryInfo.getIpRangeList();
        //verify rules
        switch (discoveryInfo.getDiscoveryType()) {
            case "reDiscovery":
                validateMaxDevicesRediscovery(triggerId, devices);
                validateConflictedPollingDevices(triggerId, devices);
                break;
            case "pollLinks":
                validateConflictedPollingDevices(triggerId, devices);
                break;
            case "sweepDiscovery":
                validateConflictedDiscoveringIpRanges(triggerId, ranges);
                break;
            default:
                break;
        }
    }

    /**
     * Discovery rediscovery within the limit of max devices to rediscover
     * @param triggerId
     * @param devices devices to rediscover
     */
    private void validateMaxDevicesRediscovery(String triggerId, List<String> devices) {
        LOGGER.debug("validateMaxDevicesRediscovery({}, {})",triggerId,devices);
        // The limit is exclusive of equality: with a limit of 50, 50 devices pass and 51 are
        // rejected with the parameter "50".
        if(devices.size()>maxDevicesRecovery){
            //remove the trigger from the running tasks
            discoveryLiteCache.removeDiscoveryTask(triggerId);
            throw new DiscoveryLiteException(Arrays.asList(String.valueOf(maxDevicesRecovery)),
                    "disc.rediscover.exceeded.devices");
        }
    }

    /**
     * Discovery validate if devices are already under polling
     * @param triggerId
     * @param devices devices to polling
     */
    private void validateConflictedPollingDevices(String triggerId, List<String> devices) {
        // On success every requested device is recorded as polling, so a later request naming any
        // of them conflicts until it is removed from the cache.
        LOGGER.debug("validateConflictedPollingDevices({}, {})", triggerId, devices);
        String conflictedDevicesString = getConflictedDevicesString(devices);
        if(conflictedDevicesString!=null && !conflictedDevicesString.isEmpty() ){
            //remove the trigger from the running tasks
            discoveryLiteCache.removeDiscoveryTask(triggerId);
            throw new DiscoveryLiteException(Collections.singletonList(conflictedDevicesString),
                    "disc.devices.conflicted");
        }
        //if not in polling, add to polling
        discoveryLiteCache.putPollingDevices(devices);
    }

    /**
     * Get list of polling devices list to string
     * @param devices list of devices to validate
     * @return devices in string format
     */
    private String getConflictedDevicesString(List<String> devices) {
        StringBuilder stringBuilder = new StringBuilder();

        String pollingDevice;

        for(String device: devices){
            pollingDevice = discoveryLiteCache.getPollingDevice(device);
            // A device conflicts only when the cache returns exactly the same string; an unknown
            // device gets no match because equals on null is false.
            if(device.equals(pollingDevice)){
                stringBuilder.append(device).append(", ");
            }
        }
        if(stringBuilder.length() > 0){
            // Strips the trailing separator, e.g. "a, b, " becomes "a, b". An empty or
            // conflict-free list returns "", which callers treat as no conflict.
            stringBuilder.delete(stringBuilder.lastIndexOf(", "),stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    /**
     * Discovery validate if ip ranges have devices under discovering
     * @param triggerId
     * @param ranges ip ranges to be discovered
     */
    private void validateConflictedDiscoveringIpRanges(String triggerId, List<DiscoveryIpAddressRangeVO> ranges) {
        // On success the requested ranges are added to the discovering ranges, so later sweeps
        // overlapping them are rejected.
        LOGGER.debug("validateConflictedDiscoveringIpRanges({}, {})", triggerId, ranges);
        String conflictedRangesString = getConflictedIpRangesString(ranges);
        if(conflictedRangesString!=null && !conflictedRangesString.isEmpty() ){
            //remove the trigger from the running tasks
            discoveryLiteCache.removeDiscoveryTask(triggerId);
            throw new DiscoveryLiteException(Collections.singletonList(conflictedRangesString),
                    "disc.ip.ranges.conflicted");
        }
        discoveryLiteCache.putDiscoveringRanges(ranges);
    }

    /**
     * Get list of discovering ip ranges to string
     * @param ranges
     * @return ranges in string format
     */
    private String getConflictedIpRangesString(List<DiscoveryIpAddressRangeVO> ranges) {
        StringBuilder stringBuilder = new StringBuilder();

        // Each requested range is checked only against the cached ranges, so ranges within the
        // same request are never compared with one another.
        List<DiscoveryIpAddressRangeVO> cachedRanges = discoveryLiteCache.getDiscoveringRanges();
        for(DiscoveryIpAddressRangeVO range: ranges){
            if(DiscoveryConfigHelper.isIpRangeOverlap(range.getStartIP(), range.getEndIP(), cachedRanges)){
                // Each conflicting range is rendered as "start - end", and ranges are separated by
                // ", ".
                stringBuilder.append(range.getStartIP()).append(" - ").append(range.getEndIP().toString()).append(", ");
            }
        }
        if(stringBuilder.length() > 0){
            stringBuilder.delete(stringBuilder.lastIndexOf(", "),stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    public int getMaxDevicesRecovery() {
        return maxDevicesRecovery;
    }

    public void setMaxDevicesRecovery(int maxDevicesRecovery) {
        this.maxDevicesRecovery = maxDevicesRecovery;
    }
}
