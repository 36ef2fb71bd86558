/*
 * Supplies the message keys for link polling, reusing the rediscovery success and failure keys
 * rather than keys of its own. Unlike the ping and rediscovery callbacks, it also hands discovery
 * info, discovery operations, a poller requester, the device repository and the integrate cache to
 * its base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;

public class WmaPollLinksCallback extends WmaAbstractCallback {

    public WmaPollLinksCallback(PollDevicesReporterIntegrator reporter, 
            String triggerId, 
            String taskId, 
            DiscoveryLiteInfo discoveryLite, 
            DiscoveryOperations discoveryOps, 
            PollerRequester requester, 
            DeviceRepository deviceRepository,
            DiscoveryIntegrateCache cache) {
        // All eight arguments go straight to the base constructor; this class keeps no state of
        // its own.
        super(reporter, triggerId, taskId, discoveryLite, discoveryOps, requester, deviceRepository, cache);
    }

    @Override
    public String buildSuccessMessage() {
        // Shares the rediscovery key, so link-polling results appear as rediscovery in the status
        // messages.
        return "disc.rediscover.success"; //$NON-NLS-1$
    }

    @Override
    public String buildFailMessage() {
        return "disc.rediscover.fail"; //$NON-NLS-1$
    }

}
