/*
 * Runs one poll request by splitting its targets into HAN access points and other devices and
 * handing each group to a subclass-built sub-task. run registers the task with the reporter, marks
 * it started, splits the targets, asks the subclass for both sub-tasks with separate random ids,
 * and submits only those with at least one device. Each submitted sub-task's control unit joins
 * the shared control object. Sub-tasks and their split info live in fields, so splitInfo must
 * precede the init calls that read them.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.IControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PollDevicesAbstractTask implements IPollDevicesTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(PollDevicesAbstractTask.class);
    
	protected DiscoveryLiteInfo info;
	protected String triggerId;
	protected DiscoveryIntegrateCache discoveryLiteCache;
	protected PollDevicesReporterIntegrator reporter;
	protected TaskExecutor taskExecutor;
	protected IPollDevicesSubTask taskOfOvLegacy;
	protected IPollDevicesSubTask taskOfWma;
	protected DiscoveryOperations discOperations;
	protected PollerRequester pollerRequester;
	protected DeviceRepository deviceRepository;
	protected DiscoveryLiteInfo ovlegacyInfo;
	protected DiscoveryLiteInfo wmaInfo;
	protected PollDevicesControlObject controlObject;

	public PollDevicesAbstractTask(String triggerId, DiscoveryLiteInfo info, DiscoveryIntegrateCache cache,
									PollDevicesReporterIntegrator reporter,	TaskExecutor taskExecutor, 
									DiscoveryOperations discOperations, PollerRequester pollerRequester,
									DeviceRepository deviceRepository,PollDevicesControlObject controlObject) {
		this.triggerId = triggerId;
		this.info = info;
		this.discoveryLiteCache = cache;
		this.reporter = reporter;
		this.taskExecutor = taskExecutor;
		this.discOperations = discOperations;
		this.pollerRequester = pollerRequester;
		this.deviceRepository = deviceRepository;
		this.controlObject=controlObject;
	}
	@Override
	public void run() {
	    try {
	        reporter.addTask(triggerId, this);
    		reporter.start(triggerId);
    		// Must come before the init calls, because they build sub-tasks from wmaInfo and
    		// ovlegacyInfo.
    		splitInfo();
    		// Each family gets its own UUID, so the two sub-tasks never share a taskId even under
    		// one trigger.
    		IControlUnit controlOfOvLegacy=initOvLegacysTask(generateTaskId());
    		IControlUnit controlOfWma=initWmasTask(generateTaskId());
    		// A sub-task with zero devices is neither added to the control object nor executed, so
    		// its control unit is discarded. For example, if all targets are HAN access points,
    		// only the WMA control unit is registered.
    		if(taskOfOvLegacy!=null&&taskOfOvLegacy.getTotalDevicesCount()>0){
    			controlObject.addControlUnit(controlOfOvLegacy);
    			taskExecutor.execute(taskOfOvLegacy);
    		}
    		if(taskOfWma!=null&&taskOfWma.getTotalDevicesCount()>0){
    			controlObject.addControlUnit(controlOfWma);
    			taskExecutor.execute(taskOfWma);
        	}
    	} catch (Exception e) {
			reporter.reportError(triggerId, e);
		}
	}
	
	/**
	 * Split info into  wmaInfo and ovlegacyInfo;
	 */
	protected void splitInfo() {
		// Both split infos copy only option groups and discovery type from the original; every
		// other constructor field starts null.
		wmaInfo = new DiscoveryLiteInfo(null, null,null,info.getOptionGroups(),null,info.getTypeDiscovery(),null);
		ovlegacyInfo = new DiscoveryLiteInfo(null,null,null,info.getOptionGroups(),null,info.getTypeDiscovery(),null);
		Set<String> wmaDeviceSet = new HashSet<String>();
		List<String> wmaDeviceInstanceIds=new ArrayList<String>();
		Set<String> ovDeviceSet = new HashSet<String>();
    	// A null target array throws NullPointerException here, which run catches and reports.
    	for(String target : info.getRediscoveryTarget()) {
    		Device device = deviceRepository.findByIpAddress(target);
    		if (device != null) {
    			if (DeviceInfoManager.isHanAccessPointDevice(Device.getSystemObjectId(device))) {
    				wmaDeviceSet.add(target);
    				// The cast assumes instance ids are ObjectId values; any other type throws
    				// ClassCastException and aborts the split.
    				wmaDeviceInstanceIds.add(((ObjectId) device.getInstanceid()).toString());
    			} else {
    				ovDeviceSet.add(target);
    			}
    		}
    	}
		wmaInfo.setRediscoveryTarget(wmaDeviceSet.toArray(new String[]{}));
		wmaInfo.setTargetDeviceInstanceIds(wmaDeviceInstanceIds);
		ovlegacyInfo.setRediscoveryTarget(ovDeviceSet.toArray(new String[]{}));
	}
	protected String generateTaskId() {
		return UUID.randomUUID().toString();
	}
	protected abstract IControlUnit initOvLegacysTask(String taskId);
	protected abstract IControlUnit initWmasTask(String taskId);
	/**
	 * Declared for subclasses, but run itself uses the controlObject passed to the constructor.
	 */
	protected abstract PollDevicesControlObject initControlObject();

    @Override
    public TaskProbe getTaskProbe() {
        return null;
    }

    @Override
    public String getTriggerId() {
        return this.triggerId;
    }

    @Override
    public int getTotalDevicesCount() {
        // Counts the original, unsplit targets, including those the split dropped as unknown.
        return info.getRediscoveryTarget() != null ? info.getRediscoveryTarget().length : 0;
    }
    	
	@Override
	public String[] getPollingDevices() {
		// Returns the unsplit target array, or an empty array when it is null, never null itself.
		return info.getRediscoveryTarget() != null ? info.getRediscoveryTarget() : new String[]{};
	}
}
