/*
 * Runs a WMA poll by sending one request for the target devices through a shared PollerRequester,
 * and each subclass picks the poller that handles it through getPollerId. The constructor copies
 * that poller id into the control unit. performTask then gives the control unit the requester
 * before sending. Once the poller answers, PollerRequester also stores the returned job id in the
 * same control unit.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IWmaPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for {@link RediscoveryWmaTask} and {@link PollLinksWmaTask}
 *
 */
public abstract class PollDevicesWmaTask extends PollDevicesAbstractSubTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(PollDevicesWmaTask.class);

    private PollerRequester pollerRequester;
    private PollDevicesWmaControlUnit controlUnit;

    public PollDevicesWmaTask(String triggerId, DiscoveryLiteInfo info,
            IPollDevicesCallback callback, PollDevicesReporterIntegrator reporter,
            PollerRequester pollerRequester, PollDevicesWmaControlUnit controlUnit, String taskId) {
        super(triggerId, info, callback, reporter, taskId);
        this.pollerRequester = pollerRequester;
        this.controlUnit = controlUnit;
        // This calls the abstract getPollerId during construction, before any subclass constructor
        // body runs, so an override must not read subclass fields; both shown overrides return
        // constants.
        this.controlUnit.setPollerId(getPollerId());
    }

    @Override
    protected void performTask() throws Exception {
        controlUnit.setRequester(pollerRequester);
        // The callback given to the constructor must implement IWmaPollDevicesCallback, or this
        // cast throws ClassCastException when the task runs.
        pollerRequester.request(info.getTargetDeviceInstanceIds(), (IWmaPollDevicesCallback) callback, getPollerId(), controlUnit);
    }

    abstract protected String getPollerId();
}
