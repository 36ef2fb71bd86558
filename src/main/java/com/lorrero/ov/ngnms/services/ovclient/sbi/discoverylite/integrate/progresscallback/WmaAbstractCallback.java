/*
 * Base for poll callbacks that keep a list of device id strings and resolve them to IP addresses.
 * Subclasses supply the success and failure messages, and both constructors pass all their
 * arguments to PollDevicesAbstractCallback.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;

import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;

public abstract class WmaAbstractCallback extends PollDevicesAbstractCallback implements IWmaPollDevicesCallback {

    /**
     * Set through setDeviceIds as the caller's own list reference, so later changes to that list
     * show here.
     */
    private List<String> devicesIds;

    public WmaAbstractCallback(PollDevicesReporterIntegrator reporter,
            String triggerId, String taskId) {
        super(reporter, triggerId, taskId);
    }

    public WmaAbstractCallback(PollDevicesReporterIntegrator reporter,
            String triggerId, String taskId, DiscoveryLiteInfo info,
            DiscoveryOperations discOperations, PollerRequester pollerRequester,
            DeviceRepository deviceRepository, DiscoveryIntegrateCache cache) {
        super(reporter, triggerId, taskId, info, discOperations, pollerRequester,
                deviceRepository, cache);
    }

    @Override
    public abstract String buildSuccessMessage();

    @Override
    public abstract String buildFailMessage();

    @Override
    public void setDeviceIds(List<String> deviceIds) {
        devicesIds = deviceIds;
    }

    @Override
    public List<String> getDeviceIds() {
        return devicesIds;
    }

    @Override
    public List<String> getDeviceIpAddress() {
        List<String> deviceIps = new ArrayList<>();
        // Returns an empty list when no ids are set or the inherited deviceRepository is null.
        if (devicesIds != null && !devicesIds.isEmpty() && deviceRepository != null) {
            for(String id : devicesIds){
                // Each id must be a valid ObjectId hex string, or the ObjectId constructor throws
                // IllegalArgumentException; the addresses keep the order of devicesIds.
                Device device = deviceRepository.findByInstanceid(new ObjectId(id));
                deviceIps.add(device.retrieveIpAddressString());
            }
        }
        return deviceIps;
    }

}
