/*
 * Poll task at discovery level 2 that takes its updater names and option groups from the request
 * info, so the caller decides what gets polled; it removes nothing from the cache on cancel.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;

public class DiscoveryLiteCustomPollTask extends DiscoveryLiteAbstractPollSwitchesTask {
    public DiscoveryLiteCustomPollTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info,
            String triggerId, DiscoveryLiteCache discoveryLiteCache) {
        super(discoveryOperations, info, triggerId, discoveryLiteCache);
    }

    @Override
    protected int getDiscoveryLevel() {
        return 2;
    }

    @Override
    protected String[] getUpdaterNames() {
        return info.getUpdaterNames();
    }

    @Override
    protected PollingOptionGroups getOptionGroups() {
        return info.getOptionGroups();
    }

    @Override
    protected void removeCache() {
        // NOTHING TO REMOVE
    }
}
