/*
 * Handles two kinds of device-operation request for discovery lite. A suggestions request is
 * answered at once in the calling thread by a static call on DeviceBopConfigurationTask. A trigger
 * request instead builds an integrated configuration task through DiscoveryLiteHelper, passing it
 * the executor, cache, device repository and progress reporter, and submits it to TaskExecutor. It
 * then returns a success message without waiting for the task. The injected collaborators and the
 * helper set through its setter are shared by every request this instance serves.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.GetConfigDeviceOperationsSuggestionsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.TriggerConfigDeviceOperationsRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.success.ConfigDeviceSuccessResponse;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteHelper;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.DeviceConfigurationTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DeviceBopConfigurationTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ConfigDeviceOperationsManager extends DiscoveryLiteAbstractManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigDeviceOperationsManager.class);

    @Autowired
    private TaskExecutor taskExecutor;
    @Autowired
    private DiscoveryLiteCache discoveryLiteCache;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private PollDevicesReporterIntegrator reporter;
    /**
     * Set through setDiscoveryLiteHelper rather than injected; triggerConfigDeviceOperations
     * dereferences it, so it must be set before any trigger request arrives.
     */
    private DiscoveryLiteHelper discoveryLiteHelper;

    public void setDiscoveryLiteHelper(DiscoveryLiteHelper discoveryLiteHelper) {
        this.discoveryLiteHelper = discoveryLiteHelper;
    }

    /**
     * These two classes are what setRegister in the base class registers, and only requests of
     * these types get past processRequest to doProcess.
     */
    private static final List<Class<? extends DiscoveryRequestObject>> SUPPORT_TYPES = Collections
            .unmodifiableList(Arrays.asList(GetConfigDeviceOperationsSuggestionsRequestObject.class,
                    TriggerConfigDeviceOperationsRequestObject.class));

    @Override
    protected List<Class<? extends DiscoveryRequestObject>> getRequestTypes() {
        return SUPPORT_TYPES;
    }

    @Override
    protected DiscoveryResponseObject doProcess(DiscoveryRequestObject request) throws Exception {
        LOGGER.debug("doProcess({})", request);
        // Matching is by simple class name, the same key the base class records, so routing agrees
        // with the check in processRequest; a request of neither type yields null.
        if (request.getClass().getSimpleName().equals(GetConfigDeviceOperationsSuggestionsRequestObject.class.getSimpleName())) {
            return suggestions(request);
        }
        if (request.getClass().getSimpleName().equals(TriggerConfigDeviceOperationsRequestObject.class.getSimpleName())) {
            return triggerConfigDeviceOperations(request);
        }
        return null;
    }

    private DiscoveryResponseObject suggestions(DiscoveryRequestObject request) throws Exception {
        GetConfigDeviceOperationsSuggestionsRequestObject realRequest = (GetConfigDeviceOperationsSuggestionsRequestObject) request;
        LOGGER.debug("Getting device operations suggestions: {}", realRequest);
        // The IP addresses and op code come straight from the request, and the result of the
        // static call is returned as the response unchanged.
        return DeviceBopConfigurationTask.getSuggestions(realRequest.getIpAddresses(), realRequest.getOpCode());
    }

    private DiscoveryResponseObject triggerConfigDeviceOperations(DiscoveryRequestObject request) throws Exception {
        TriggerConfigDeviceOperationsRequestObject realRequest = (TriggerConfigDeviceOperationsRequestObject) request;
        LOGGER.debug("Triggering config device operations: {}", realRequest);

        String triggerId = realRequest.getTriggerId();
        String[] ipAddresses = realRequest.getIpAddresses();
        Integer opCode = realRequest.getOpCode();
        String loadImageDir = realRequest.getLoadImageDir();
        long delay = realRequest.getDelay();

        // The injected cache is cast to DiscoveryIntegrateCache here, so the bean wired as
        // discoveryLiteCache must be of that type or this throws ClassCastException before any
        // task is built or submitted.
        DeviceConfigurationTask deviceConfigTask = discoveryLiteHelper.buildIntegratedDeviceBopConfigurationTask(opCode,
                loadImageDir, delay, triggerId, ipAddresses, (DiscoveryIntegrateCache) discoveryLiteCache, taskExecutor,
                deviceRepository, reporter);
        // The task is submitted and not awaited, so the trigger.success message below only
        // confirms the submission, not that any device was configured.
        taskExecutor.executeDiscoveryTask(deviceConfigTask);

        ConfigDeviceSuccessResponse responseObject = new ConfigDeviceSuccessResponse();
        responseObject.setMessage(new MessageObject("trigger.success"));
        return responseObject;
    }

}
