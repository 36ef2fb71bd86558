/*
 * Base class for discovery-lite tasks, holding the discovery service, request info, trigger id and
 * shared cache. autoDiscovery holds the long-running operation a subclass starts. cancel takes
 * that operation under the object lock, cancels it and waits for it, then removes the task from
 * the cache and calls the subclass's removeCache. waitDiscoveryDone blocks on the same operation.
 * getTaskProbe always returns null.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.LongRunningOperation;
import com.alcatel.ov1.util.shared.XYRunnable;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.rmi.UnmarshalException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DiscoveryLiteAbstractTask extends XYRunnable implements Task {
    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteAbstractTask.class);

    protected DiscoveryOperations discoveryOperations;
    /**
     * Read and written both by the running task and by cancel, which nulls it once it has taken
     * it.
     */
    protected LongRunningOperation autoDiscovery;
    protected DiscoveryLiteInfo info;
    protected String triggerId;
    protected DiscoveryLiteCache discoveryLiteCache;

    public DiscoveryLiteAbstractTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info, String triggerId,
            DiscoveryLiteCache discoveryLiteCache) {
        this.discoveryOperations = discoveryOperations;
        this.info = info;
        this.triggerId = triggerId;
        this.discoveryLiteCache = discoveryLiteCache;
    }

    /**
     * Cancel active running discovery
     * 
     * @throws Exception when canceling discovery failed
     */
    public void cancel() throws Exception {
        LOGGER.debug("cancel({}, {})", triggerId, info);

        LongRunningOperation testDiscovery = autoDiscovery;
        // Taking and nulling the field under the lock means only one cancel call acts on the
        // operation; a later call finds null and does nothing.
        synchronized (this) {
            testDiscovery = autoDiscovery;
            autoDiscovery = null;
        }
        final LongRunningOperation finalDiscovery = testDiscovery;

        if (null != finalDiscovery) {
            try {
                LOGGER.debug("canceling {} {} ...", triggerId, info);
                finalDiscovery.cancel();
                // Waiting here ensures the operation has finished before the cache entries are
                // removed.
                finalDiscovery.waitUntilComplete();
            } catch (UnmarshalException e) {
                // Occurs after cancel and this is expected so discard it
                return;
            } finally {
                // Runs even after the UnmarshalException return, so cache cleanup still happens
                // after an expected post-cancel error.
                LOGGER.debug("canceled {} {}: removing cache", info, triggerId);
                discoveryLiteCache.removeDiscoveryTask(triggerId);

                removeCache();
            }
        }
    }

    /**
     * Returns at once if nothing was started or cancel already nulled the field. The completion
     * result is only logged, and any exception other than UnmarshalException reaches the caller.
     */
    protected void waitDiscoveryDone() throws Exception {
        LOGGER.debug("waitDiscoveryDone({} {})", triggerId, info);

        boolean wasSuccessful = false;

        try {
            // Block until the running discovery, if any, is complete.
            if (autoDiscovery != null) {
                wasSuccessful = autoDiscovery.waitUntilComplete();
            }
        } catch (UnmarshalException e) {
            // occurs after cancel and this is expected so discard it
            return;
        } finally {
            LOGGER.debug("Task done: {} {} {}", triggerId, info, wasSuccessful);
        }
    }

    protected abstract void removeCache();

    /**
     * Final, so no subclass supplies a probe.
     */
    @Override
    public final TaskProbe getTaskProbe() {
        return null;
    }

    // GETTER - SETTER

    public DiscoveryLiteInfo getInfo() {
        return info;
    }

    public void setInfo(DiscoveryLiteInfo info) {
        this.info = info;
    }

    public LongRunningOperation getAutoDiscovery() {
        return autoDiscovery;
    }

    public void setAutoDiscovery(LongRunningOperation autoDiscovery) {
        this.autoDiscovery = autoDiscovery;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public DiscoveryLiteCache getDiscoveryLiteCache() {
        return discoveryLiteCache;
    }

    public void setDiscoveryLiteCache(DiscoveryLiteCache discoveryLiteCache) {
        this.discoveryLiteCache = discoveryLiteCache;
    }
}
