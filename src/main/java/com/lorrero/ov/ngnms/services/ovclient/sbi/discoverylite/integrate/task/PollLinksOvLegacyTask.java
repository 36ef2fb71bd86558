/*
 * Configures the legacy link poll for the OV/legacy base task through three overrides: a discovery
 * level, a fixed list of updater names, and the option groups taken from the DiscoveryLiteInfo the
 * task was built with. PollLinksTask creates it with ovlegacyInfo and an
 * OvLegacyPollLinksCallback.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Ov Legacy task for link polling.
 *
 * <p>
 * Following updaters are run:
 * <li>StdUpdaterSwitchType
 * <li>StdUpdaterUpDown
 * <li>PortDiscoveryUpdater
 * <li>XMAPLinkDiscoveryUpdater
 * <li>UNPUpdateRegularly
 * <li>PortAttrDiscoveryUpdater
 * <li>StaticSPBDiscoveryUpdateRegularly
 * </p>
 *
 */
public class PollLinksOvLegacyTask extends PollDevicesOvLegacyTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(PollLinksOvLegacyTask.class);

    public PollLinksOvLegacyTask(String triggerId, DiscoveryLiteInfo info,
            IPollDevicesCallback callback, PollDevicesReporterIntegrator reporter,
            DiscoveryOperations discoveryOperations, PollDevicesOvLegacyControlUnit controlUnit, String taskId) {
        super(triggerId, info, callback, reporter, discoveryOperations, controlUnit, taskId);
    }

    @Override
    protected int getDiscoveryLevel() {
        // Returns 10, where RediscoveryOvLegacyTask returns 4 for the same hook.
        return 10;
    }

    @Override
    protected String[] getUpdatersName() {
        // A new array is built on each call, so a caller that changes the returned array cannot
        // affect later calls. The order matches the list in the class comment.
        String[] updaterNames = { "StdUpdaterSwitchType", "StdUpdaterUpDown",
                "PortDiscoveryUpdater", "XMAPLinkDiscoveryUpdater", "UNPUpdateRegularly",
                "PortAttrDiscoveryUpdater", "StaticSPBDiscoveryUpdateRegularly" };
        return updaterNames;
    }

    @Override
    protected PollingOptionGroups getOptionGroups() {
        // The option groups pass through unchanged from info, which is the DiscoveryLiteInfo given
        // to this task's constructor.
        return info.getOptionGroups();
    }
}
