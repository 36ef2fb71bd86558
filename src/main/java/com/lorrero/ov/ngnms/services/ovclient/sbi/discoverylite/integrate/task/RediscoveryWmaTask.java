/*
 * Selects the full-discovery poller for the WMA path. The base class sends the request with
 * POLLERID_FULL as its actor and writes the same id into the control unit.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

public class RediscoveryWmaTask extends PollDevicesWmaTask {

    public RediscoveryWmaTask(String triggerId, DiscoveryLiteInfo info, IPollDevicesCallback callback,
            PollDevicesReporterIntegrator reporter, PollerRequester pollerRequester,
            PollDevicesWmaControlUnit controlUnit, String taskId) {
        super(triggerId, info, callback, reporter, pollerRequester, controlUnit, taskId);
    }

    /* (non-Javadoc)
     * @see com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollDevicesWmaTask#getPollerId()
     */
    @Override
    protected String getPollerId() {
        // Returning a constant matters because the base constructor calls this method before this
        // class's constructor body runs.
        return PollerRequester.POLLERID_FULL;
    }

}
