/*
 * Poll task with fixed settings: level 1, the single "StdUpdaterUpDown" updater, no option groups,
 * and no cache cleanup on cancel.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;

public class DiscoveryLitePingTask extends DiscoveryLiteAbstractPollSwitchesTask {
    public DiscoveryLitePingTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info, String triggerId,
            DiscoveryLiteCache discoveryLiteCache) {
        super(discoveryOperations, info, triggerId, discoveryLiteCache);
    }

    @Override
    protected int getDiscoveryLevel() {
        // RIGHT NOW HARDCODED
        return 1;
    }

    /**
     * Builds a new array on each call, so callers cannot change a shared copy.
     */
    @Override
    protected String[] getUpdaterNames() {
        // RIGHT NOW HARDCODED
        String[] updaterNames = { "StdUpdaterUpDown" };
        return updaterNames;
    }

    @Override
    protected PollingOptionGroups getOptionGroups() {
        // RIGHT NOW HARDCODED
        return null;
    }

    @Override
    protected void removeCache() {
        // NOTHING TO REMOVE
    }
}
