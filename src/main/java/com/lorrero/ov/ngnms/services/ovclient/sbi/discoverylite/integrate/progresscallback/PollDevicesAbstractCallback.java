/*
 * Base for poll-devices callbacks: it turns per-device and per-list completion events into
 * reporter status, error and progress calls, and subclasses supply the success and fail texts. For
 * a poll-links discovery, pollDevicesDone starts a second stage. It reads the trigger's polled
 * devices from the cache and asks a helper for their associated devices. It then splits those by
 * what the device repository records and schedules a legacy pollSwitches run and/or a poller
 * request. Each of these gets its own callback and a control unit added to the cached control
 * object. The short constructor leaves info null, so pollDevicesDone does nothing for those
 * instances.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.LongRunningOperation;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesOvLegacyControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PollDevicesAbstractCallback implements IPollDevicesCallback {
	
	protected PollDevicesReporterIntegrator reporter;
	protected String triggerId;
	protected String taskId;
	protected DiscoveryOperations discOperations;
	protected DiscoveryLiteInfo info;
	protected DeviceRepository deviceRepository;
	protected PollerRequester pollerRequester;
	/**
	 * Filled from the cached control object on the first qualifying pollDevicesDone call, and left
	 * unchanged once set.
	 */
	protected String[] devicesList;
	protected DiscoveryIntegrateCache cache;

	private final Logger LOGGER = LoggerFactory.getLogger(PollDevicesAbstractCallback.class);	

	public PollDevicesAbstractCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId) {
		this.reporter = reporter;
		this.triggerId = triggerId;
		this.taskId = taskId;
	}

	public PollDevicesAbstractCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId, DiscoveryLiteInfo info, 
			DiscoveryOperations discOperations, PollerRequester pollerRequester, DeviceRepository deviceRepository, DiscoveryIntegrateCache cache) {
		this(reporter, triggerId, taskId);
		this.info = info;
		this.discOperations = discOperations;
		this.pollerRequester = pollerRequester;
		this.deviceRepository = deviceRepository;
		this.cache = cache;
	}
	
	@Override
	public void pollDevicesInProgress(String devId, boolean isSuccess, Exception e, boolean flag) {
		// An exception overrides isSuccess and its message becomes the status. A TimeoutException
		// still counts the device as one progress step, while any other exception goes to
		// reportError and adds no progress here.
		if (e != null) {
			if (e instanceof TimeoutException) {
				reporter.reportStatus(triggerId, devId, e.getMessage());
				reporter.reportProgress(triggerId, 1);
			} else {
				reporter.reportStatus(triggerId, devId, e.getMessage());
				reporter.reportError(triggerId, e);
			}
			return;
		}
		
		// Without an exception, isSuccess chooses the subclass text, and progress advances by one
		// either way.
		if (isSuccess) { 
			reporter.reportStatus(triggerId, devId, buildSuccessMessage());
		} else {
			reporter.reportStatus(triggerId, devId, buildFailMessage());
		}
		
		reporter.reportProgress(triggerId, 1);
	}

	@Override
	public void pollDevicesInProgress(List<String> devIds, boolean isSuccess, Exception e) {
		// A null list is ignored. Progress is counted per element: for example, three ids with
		// success give one status call for the list and progress 3.
		if (devIds == null) {
			return;
		}
		int count = devIds.size();
		if (e != null) {
			if (e instanceof TimeoutException) {
				reporter.reportStatus(triggerId, devIds, e.getMessage());
				reporter.reportProgress(triggerId, count);
			} else {
				reporter.reportStatus(triggerId, devIds, e.getMessage());
				reporter.reportError(triggerId, e);
			}
			return;
		}
		
		if (isSuccess) {
			reporter.reportStatus(triggerId, devIds, buildSuccessMessage());
		} else {
			reporter.reportStatus(triggerId, devIds, buildFailMessage());
		}
		
		reporter.reportProgress(triggerId, count);
	}
	
	
	public void pollDevicesDone() {
		// Only "pollLinks" runs have a second stage. The associated-devices callbacks carry type
		// "pollLinksAssociatedDevices", so their done calls stop here.
		if (info != null && info.getTypeDiscovery().equals("pollLinks")) {
			// The second poll devices stage only runs once the first stage is at least 50 percent complete.
	    	if (reporter.getCurrentTaskProgress(triggerId)>=50) {
				PollDevicesControlObject controlObject = cache.getDiscoveryTaskCache(triggerId);
				if (devicesList == null && controlObject!=null) {
					devicesList = controlObject.getPollingDevices();
				}
				// A null or empty device list, with none held and none in the cache, is reported
				// as an IllegalStateException naming the trigger.
				if (devicesList!=null && devicesList.length>0) {
				  LOGGER.debug("poll devices done, get associated devices");
					String[] newDevList = PollLinksAssociatedDevicesHelper.getAssociatedDevicesList(devicesList);
					if (newDevList != null && newDevList.length > 0) {
					    LOGGER.debug("doPollAssociatedDevices({})", Arrays.toString(newDevList));
						doPollAssociatedDevices(newDevList, controlObject);
					} else {
						LOGGER.debug("poll devices done, there is no associated device with {}", Arrays.toString(devicesList));
						// With no associated devices, progress for the whole original list is
						// added; for example, four polled switches with none linked add 4.
						reporter.reportProgress(triggerId, devicesList.length);
					}	
				} else {
					reporter.reportError(triggerId, new IllegalStateException(String.format("Expired or invalid poll links task %s", triggerId)));
				}	          
			}
		}
	}

	protected void doPollAssociatedDevices(String[] newDevicesList, PollDevicesControlObject controlObject) {
		
		// Any exception from the lookup, split or scheduling below is logged and reported as an
		// error for the trigger instead of being thrown to the caller.
		try {
			
			reporter.increasePollDevices(triggerId, newDevicesList.length, 100);
			reporter.reportStatus(triggerId, Arrays.asList(newDevicesList), "disc.polllinks.start.associated.devices");
			Set<String> wmaDeviceSet = new HashSet<>();
			Set<String> wmaDeviceInstanceIds = new HashSet<>();
			Set<String> ovDeviceSet = new HashSet<>();
			// Addresses with no device in the repository land in none of the sets, so they are
			// counted by increasePollDevices but never polled.
			splitPolledDevicesList(newDevicesList, wmaDeviceSet, wmaDeviceInstanceIds, ovDeviceSet);
			// Legacy scheduling runs before WMA, so a RemoteException from pollSwitches skips the
			// WMA request, since both share one try.
			if (!ovDeviceSet.isEmpty()) {
				doPollAssociatedDevicesOvLegacy(controlObject, ovDeviceSet);
			}
			
			if (!wmaDeviceSet.isEmpty()) {
				doPollAssociatedDevicesWma(controlObject, wmaDeviceSet, wmaDeviceInstanceIds);
			}
		} catch (Exception ex) {
		  LOGGER.error("Polling linked switchs error", ex);
			reporter.reportError(triggerId, ex);
		}
	}
	
	/**
	 * The callback's info lists the IP addresses, but the poller request receives the repository
	 * instance ids. The new control unit is added to the control object and given the requester
	 * before the request is made.
	 */
	protected void doPollAssociatedDevicesWma(PollDevicesControlObject controlObject,
			Set<String> wmaDeviceSet,
			Set<String> wmaDeviceInstanceIds
			) {
		//Schedule linked lldp device rediscover task
		DiscoveryLiteInfo localInfo = new DiscoveryLiteInfo(
				null, 
				null, 
				null, 
				null, 
				null, 
				"pollLinksAssociatedDevices", 
				wmaDeviceSet.toArray(new String[] {}));
		
		WmaPollLinksCallback callback = new WmaPollLinksCallback(
				reporter, triggerId, null, localInfo, discOperations, pollerRequester, deviceRepository, cache);
		PollDevicesWmaControlUnit wmaControlUnit = new PollDevicesWmaControlUnit();
		controlObject.addControlUnit(wmaControlUnit);
		wmaControlUnit.setRequester(pollerRequester);
		pollerRequester.request(new ArrayList<>(wmaDeviceInstanceIds), callback, "LldpLinksUpdatePoller" ,wmaControlUnit);

	}

	/**
	 * The callback's info carries this run's option groups and type "pollLinksAssociatedDevices".
	 * The LongRunningOperation returned by pollSwitches is stored with that callback in a control
	 * unit added to the control object. info is non-null here because pollDevicesDone only reaches
	 * this path when info is set.
	 */
	protected void doPollAssociatedDevicesOvLegacy(PollDevicesControlObject controlObject,Set<String> ovDeviceSet) throws RemoteException {
		
		//Schedule associated devices discovery
		DiscoveryLiteInfo localInfo = new DiscoveryLiteInfo(
				null, 
				null, 
				null, 
				info.getOptionGroups(),   
				null, 
				"pollLinksAssociatedDevices", 
				ovDeviceSet.toArray(new String[] {}));
		
		OvLegacyPollLinksCallback callback = new OvLegacyPollLinksCallback(reporter, triggerId, null, localInfo, discOperations, pollerRequester, deviceRepository, cache);
		String[] updaterNames = { 
				"StdUpdaterSwitchType", 
				"StdUpdaterUpDown", 
				"PortDiscoveryUpdater", 
				"XMAPLinkDiscoveryUpdater", 
				"UNPUpdateRegularly", 
				"PortAttrDiscoveryUpdater" };    							
		LongRunningOperation autoDiscovery = discOperations.pollSwitches(ovDeviceSet.toArray(new String[ovDeviceSet.size()]), 10,
				updaterNames, info.getOptionGroups(), callback);
		PollDevicesOvLegacyControlUnit ovControlUnit = new PollDevicesOvLegacyControlUnit();
		ovControlUnit.setAutoDiscovery(autoDiscovery);
		ovControlUnit.setCallback(callback);
		controlObject.addControlUnit(ovControlUnit);
	}
	
	/**
	 * Each address is looked up in the repository. Access points as judged by DeviceInfoManager go
	 * to the WMA sets, with the instance id cast to ObjectId and stringified; other devices go to
	 * the legacy set. The sets drop duplicates: input a, a, b with a an access point gives WMA {a}
	 * and legacy {b}.
	 */
	protected void splitPolledDevicesList(String[] newDevicesList, Set<String> wmaDeviceSet, Set<String> wmaDeviceInstanceIds, Set<String> ovDeviceSet) {
		
		for (String target: newDevicesList) {
			Device device = deviceRepository.findByIpAddress(target);
	    	if (device!=null) {
	    		if (DeviceInfoManager.isHanAccessPointDevice(Device.getSystemObjectId(device))) {
	    			wmaDeviceSet.add(target);
	    			wmaDeviceInstanceIds.add(((ObjectId)device.getInstanceid()).toString());
	    		} else {
	    			ovDeviceSet.add(target);
	    		}	

	    	}	
		}
		

	}

	@Override
	public abstract String buildSuccessMessage();

	@Override
	public abstract String buildFailMessage();

}
