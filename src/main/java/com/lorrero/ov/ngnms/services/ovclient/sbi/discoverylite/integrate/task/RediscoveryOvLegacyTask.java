/*
 * Configures the legacy re-discovery subtask for the OV/legacy base task: discovery level 4, no
 * updater names, and the option groups from the DiscoveryLiteInfo it was built with.
 * RediscoveryTask creates it with ovlegacyInfo and an OvLegacyRediscoveryCallback.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

/**
 *
 * Ov Legacy task for full discovery, used for re-discovery.
 *
 */
public class RediscoveryOvLegacyTask extends PollDevicesOvLegacyTask {

    public RediscoveryOvLegacyTask(String triggerId, DiscoveryLiteInfo info,
            IPollDevicesCallback callback, PollDevicesReporterIntegrator reporter,
            DiscoveryOperations discoveryOperations, PollDevicesOvLegacyControlUnit controlUnit, String taskId) {
        super(triggerId, info, callback, reporter, discoveryOperations, controlUnit, taskId);
    }

    @Override
    protected int getDiscoveryLevel() {
        // PollLinksOvLegacyTask returns 10 for the same hook.
        return 4;
    }

    /**
     * Returns null rather than an array; the link variant returns seven names.
     */
    @Override
    protected String[] getUpdatersName() {
        // there is no updaters in re-discovery
        return null;
    }

    @Override
    protected PollingOptionGroups getOptionGroups() {
        // Passes info's option groups through unchanged, as PollLinksOvLegacyTask does.
        return info.getOptionGroups();
    }

}
