/*
 * Base for sub-tasks that apply one configuration operation to a group of devices. run calls the
 * subclass's performTask and sends any exception to the reporter under the trigger id instead of
 * letting it propagate. The class holds the operation code, the target addresses, the repository,
 * the callback, the reporter and the task id for its subclasses.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

public abstract class ConfigDevicesAbstractSubTask implements IPollDevicesSubTask {

    protected Integer opCode;
    protected String[] ipAddresses;
    protected DeviceRepository deviceRepository;

    protected PollDevicesReporterIntegrator reporter;
    protected String taskId;
    protected String triggerId;
    protected IConfigDevicesCallback callback;

    public ConfigDevicesAbstractSubTask(Integer opCode, String triggerId, String[] ipAddresses, DeviceRepository deviceRepository,
            IConfigDevicesCallback callback, PollDevicesReporterIntegrator reporter, String taskId) {
        super();
        this.opCode = opCode;
        this.triggerId = triggerId;
        this.ipAddresses = ipAddresses;
        this.deviceRepository = deviceRepository;
        this.reporter = reporter;
        this.callback = callback;
        this.taskId = taskId;
    }

    public void run() {
        try {
            performTask();
        } catch (Exception e) {
            reporter.reportError(triggerId, e);
        }
    }

    protected abstract void performTask() throws Exception;

    public String getTriggerId() {
        return triggerId;
    }


    /**
     * A null address array counts as zero, and the parent task then skips scheduling this
     * sub-task.
     */
    public int getTotalDevicesCount() {
        return ipAddresses != null ? ipAddresses.length : 0;
    }

    /**
     * No probe is provided, so callers receive null.
     */
    public TaskProbe getTaskProbe() {
        return null;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns null rather than the addresses, so callers must handle a null array.
     */
    public String[] getPollingDevices() {
        return null;
    }
    
}
