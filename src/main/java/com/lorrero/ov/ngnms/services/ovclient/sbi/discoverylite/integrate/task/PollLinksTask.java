/*
 * Top-level link poll that builds one OV/legacy subtask and one WMA subtask, each with its own
 * control unit and a link-specific progress callback, through the factory hooks of
 * PollDevicesAbstractTask. Both callbacks receive the full info, the discovery operations, the
 * poller requester, the device repository and the discovery cache. Each subtask is built with
 * ovlegacyInfo or wmaInfo instead. After the base constructor finishes, the constructor registers
 * this task with the reporter.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.IControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.OvLegacyPollLinksCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.WmaPollLinksCallback;

/**
 * Poll task to update links and link attributes
 *
 */
public class PollLinksTask extends PollDevicesAbstractTask {

    @Override
    protected IControlUnit initOvLegacysTask(String taskId) {
        PollDevicesOvLegacyControlUnit controlUnit = new PollDevicesOvLegacyControlUnit();
        IPollDevicesCallback callback =
            new OvLegacyPollLinksCallback(reporter, triggerId, taskId, info, discOperations, pollerRequester, deviceRepository, discoveryLiteCache);
        controlUnit.setCallback((PollSwitchesCallback) callback);
        taskOfOvLegacy =
            new PollLinksOvLegacyTask(triggerId, ovlegacyInfo, callback, reporter, discOperations, controlUnit, taskId);
        return controlUnit;
    }

    @Override
    protected IControlUnit initWmasTask(String taskId) {
        PollDevicesWmaControlUnit controlUnit = new PollDevicesWmaControlUnit();
        IPollDevicesCallback callback =
            new WmaPollLinksCallback(reporter, triggerId, taskId, info, discOperations, pollerRequester, deviceRepository, discoveryLiteCache);
        // PollLinksWmaTask selects POLLERID_LINKS, so the request built by PollerRequester names
        // the LLDP links poller as its actor.
        taskOfWma =
            new PollLinksWmaTask(triggerId, wmaInfo, callback, reporter, pollerRequester, controlUnit, taskId);
        return controlUnit;
    }

    @Override
    protected PollDevicesControlObject initControlObject() {
        // The control object is keyed by trigger id and info's rediscovery target, the same as in
        // RediscoveryTask.
        return new PollDevicesControlObject(triggerId, info.getRediscoveryTarget());
    }

    /**
     * Unlike RediscoveryTask, whose constructor only calls the base constructor, this one also
     * registers the task with the reporter under triggerId. It passes this while construction is
     * still under way.
     */
    public PollLinksTask(String triggerId, DiscoveryLiteInfo info,
            DiscoveryIntegrateCache discoveryCache, PollDevicesReporterIntegrator reporter,
            TaskExecutor taskExecutor, DiscoveryOperations discOperations, PollerRequester pollerRequester,
            DeviceRepository deviceRepository, PollDevicesControlObject controlObject) {

        super(triggerId, info, discoveryCache, reporter, taskExecutor, discOperations, pollerRequester, deviceRepository, controlObject);

        // get device count to properly scale progress bar
        reporter.addTask(triggerId, this, getTotalDevicesCount(), 50);
    }
}
