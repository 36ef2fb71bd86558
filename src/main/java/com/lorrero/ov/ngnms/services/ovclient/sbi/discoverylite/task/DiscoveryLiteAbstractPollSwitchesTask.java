/*
 * Runs a switch poll through discoveryOperations.pollSwitches. Subclasses choose the discovery
 * level, updater names and option groups. The operation it returns is kept in autoDiscovery so the
 * base class can wait for it or cancel it. A failure is logged and passed to the callback for the
 * UI, and xyRun then always blocks in waitDiscoveryDone.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.DiscoveryLiteAbstractPollSwitchesCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DiscoveryLiteAbstractPollSwitchesTask extends DiscoveryLiteAbstractTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteAbstractPollSwitchesTask.class);
    /**
     * Passed to pollSwitches; it must be set before xyRun, and the error path needs it to be a
     * DiscoveryLiteAbstractPollSwitchesCallback.
     */
    protected PollSwitchesCallback callBack;

    public DiscoveryLiteAbstractPollSwitchesTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info,
            String triggerId, DiscoveryLiteCache discoveryLiteCache) {
        super(discoveryOperations, info, triggerId, discoveryLiteCache);
    }

    /**
     * Execute Discovery
     * 
     * @throws Exception when discovery errors out
     */
    public void xyRun() throws Exception {
        try {
            LOGGER.debug("xyRun({} {})", triggerId, info);

            // Storing the operation here lets a concurrent cancel find it and lets
            // waitDiscoveryDone block on it.
            autoDiscovery = discoveryOperations.pollSwitches(info.getRediscoveryTarget(), getDiscoveryLevel(),
                    getUpdaterNames(), getOptionGroups(), callBack);
        } catch (Exception ex) {
            LOGGER.error("xyRun() error ".concat(triggerId).concat(" ").concat(info.toString()), ex);

            // The cast fails for any other PollSwitchesCallback type.
            if (callBack != null) {
                ((DiscoveryLiteAbstractPollSwitchesCallback) callBack).reportErrorToUI(ex);
            }
        } finally {
            // Wait for discovery to finish before returning
            waitDiscoveryDone();
        }
    }

    protected abstract int getDiscoveryLevel();

    protected abstract String[] getUpdaterNames();

    protected abstract PollingOptionGroups getOptionGroups();

    public PollSwitchesCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(PollSwitchesCallback callBack) {
        this.callBack = callBack;
    }
}
