/*
 * Ping variant of the WMA poll sub-task, naming the poller that its parent asks pollerRequester to
 * run.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

public class PingWmaTask extends PollDevicesWmaTask {

	public PingWmaTask(	String triggerId, DiscoveryLiteInfo info, IPollDevicesCallback callback,
			PollDevicesReporterIntegrator reporter,	PollerRequester pollerRequester,
			PollDevicesWmaControlUnit controlUnit,String taskId) {
		super(triggerId,info,callback,reporter,pollerRequester,controlUnit,taskId);
	}

    @Override
    protected String getPollerId() {
        // The returned id is the only thing this subclass changes; targets, callback and control
        // unit all pass through unchanged.
        return "UpDownPoller";
    }
}
