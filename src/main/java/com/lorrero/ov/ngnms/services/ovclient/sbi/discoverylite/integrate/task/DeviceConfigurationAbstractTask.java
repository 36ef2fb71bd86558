/*
 * Base for a configuration task that splits the requested addresses into access-point devices and
 * other devices, and runs one sub-task per group. run registers the task with the reporter and
 * starts it, splits the addresses, and asks the subclass to build each sub-task and its control
 * unit with a fresh random task id. For each group that has devices, it adds the control unit to
 * the shared control object and submits the sub-task to the executor. Any exception goes to the
 * reporter under the trigger id.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.IControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DeviceConfigurationAbstractTask implements IPollDevicesTask {
	private static final Logger LOGGER = LoggerFactory.getLogger(PollDevicesAbstractTask.class);

    protected Integer opCode;
    protected String loadImageDir;
    protected long delay;
	protected String[] ipAddresses;
	protected String triggerId;
	protected DiscoveryIntegrateCache discoveryLiteCache;
	protected PollDevicesReporterIntegrator reporter;
	protected TaskExecutor taskExecutor;
	protected IPollDevicesSubTask taskOfOvLegacy;
	protected IPollDevicesSubTask taskOfWma;
	protected DeviceRepository deviceRepository;
	protected String[] ovlegacyIpAddresses;
	protected String[] wmaIpAddresses;
	protected PollDevicesControlObject controlObject;


    public DeviceConfigurationAbstractTask(Integer opCode, String loadImageDir, long delay, String triggerId, String[] ipAddresses, DiscoveryIntegrateCache cache,
            PollDevicesReporterIntegrator reporter, TaskExecutor taskExecutor, DeviceRepository deviceRepository, PollDevicesControlObject controlObject) {
        this.opCode = opCode;
		this.loadImageDir = loadImageDir;
		this.delay = delay;
		this.triggerId = triggerId;
		this.ipAddresses = ipAddresses;
		this.discoveryLiteCache = cache;
		this.reporter = reporter;
		this.taskExecutor = taskExecutor;
		this.deviceRepository = deviceRepository;
		this.controlObject = controlObject;
	}

	public TaskProbe getTaskProbe() {
		return null;
	}

	public void run() {
		try {
			reporter.addTask(triggerId, this);
			reporter.start(triggerId);

			splitIpAddresses();
			
			// run reads taskOfOvLegacy and taskOfWma after these calls, so the init methods are
			// where those fields get set; a field left null means that group is skipped.
			IControlUnit controlOfOvLegacy = initOvLegacysTask(generateTaskId());
			IControlUnit controlOfWma = initWmasTask(generateTaskId());

	        // A group with no devices is neither registered nor executed; a control unit is added
	        // to the control object before its sub-task is submitted.
	        if (taskOfOvLegacy != null && taskOfOvLegacy.getTotalDevicesCount() > 0) {
	            controlObject.addControlUnit(controlOfOvLegacy);
	            taskExecutor.executeDiscoveryTask(taskOfOvLegacy);
	        }

	        if (taskOfWma != null && taskOfWma.getTotalDevicesCount() > 0) {
                controlObject.addControlUnit(controlOfWma);
	            taskExecutor.executeDiscoveryTask(taskOfWma);
	        }

		} catch (Exception e) {
			reporter.reportError(triggerId, e);
		}
	}

	public String[] getPollingDevices() {
		// Returns an empty array instead of null.
		return ipAddresses != null ? ipAddresses : new String[0];
	}

	public String getTriggerId() {
		return triggerId;
	}

	public int getTotalDevicesCount() {
		return ipAddresses != null ? ipAddresses.length : 0;
	}

	/**
	 * Addresses with no device in the repository are dropped from both groups, and the sets remove
	 * duplicates. For example, [a, a, unknown] leaves one address, so the group sizes can total
	 * less than getTotalDevicesCount. The order of the resulting arrays follows the HashSet, not
	 * the input.
	 */
	protected void splitIpAddresses() {
		Set<String> wmaDeviceSet = new HashSet<String>();
		Set<String> ovDeviceSet = new HashSet<String>();
		for (String target : ipAddresses) {
			Device device = deviceRepository.findByIpAddress(target);
			if (device != null) {
				// process WiFi
				if (DeviceInfoManager.isHanAccessPointDevice(Device.getSystemObjectId(device))) {
					wmaDeviceSet.add(target);
				} else {
					ovDeviceSet.add(target);
				}
			}
		}
		wmaIpAddresses = wmaDeviceSet.toArray(new String[] {});
		ovlegacyIpAddresses = ovDeviceSet.toArray(new String[] {});
	}

    /**
     * Each call yields a new random UUID, so the two sub-tasks get distinct ids.
     */
    protected String generateTaskId() {
        return UUID.randomUUID().toString();
    }

    protected abstract IControlUnit initOvLegacysTask(String taskId);
    protected abstract IControlUnit initWmasTask(String taskId);
    protected abstract PollDevicesControlObject initControlObject();
}
