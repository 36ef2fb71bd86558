/*
 * Buffers discovery list item events by device key so they can be published in batches, and acts
 * on some of them at once. inform runs once for each subscribed event. It stores the event under
 * the item's unique key in discMap, and also in the DiscoveryEventsCache when one was given. For
 * an added device it first applies a default trap set, and for an event flagged for immediate
 * handling it submits a topology task. startPublish schedules a task from the task factory every
 * publishInterval seconds, and getEventSnapshot hands out the buffered events. While stopped,
 * inform drops events until start is called.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.eventservice.shared.IXyEventListener;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.services.shared.DiscoveryClientChangeMacBaseEvent;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.poller.PollerRequestHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous.MiscellaneousOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.topology.TopologyMapChangeHandler;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TopologyTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DiscoveryEventHandler implements IXyEventListener {

	@Autowired
	TaskFactory taskFac;
	
	/**
	 * Null unless the two-argument constructor is used; every put on it is guarded by a null
	 * check.
	 */
	private DiscoveryEventsCache discoveryEventsCache;
	
	@Autowired
	private DeviceRepository deviceRepository;
	@Autowired
	private TopologyMapChangeHandler topologyMapChangeHandler;
	private PollerRequestHandler pollerRequestHandler;
	@Autowired
	private TaskExecutor taskExec;
	
	@Autowired
	private MiscellaneousOperations miscellaneousOperations;

	private static Logger logger = LoggerFactory.getLogger("DiscoveryEventHandler");
	/**
	 * Period in seconds for the publishing schedule; it must be positive when startPublish runs,
	 * since scheduleAtFixedRate rejects a period of zero or less.
	 */
	private int publishInterval;
	
	public int getPublishInterval() {
		return publishInterval;
	}

	public void setPublishInterval(int publishInterval) {
		this.publishInterval = publishInterval;
	}
	
	static final int DEVICE_TYPE_BOP = 101; 
	static final int DEVICE_TYPE_OS10K = 102; 
	static final int DEVICE_TYPE_OS6200 = 103; 
	
	/**
	 * Indexed by SNMP version minus one in inform, so versions 1, 2 and 3 map to entries 0, 1 and
	 * 2.
	 */
	static final String[] protocols= { "snmpv1", "snmpv2", "snmpv3"};

	/**
	 * Buffer of pending events keyed by the item's unique key; volatile so that a map installed
	 * through setDiscMap is seen by threads calling inform and getEventSnapshot.
	 */
	private volatile DLIBaseMacEventBufferredMap discMap =  new DLIBaseMacEventBufferredMap();

	public DLIBaseMacEventBufferredMap getDiscMap() {
		return discMap;
	}

	public void setDiscMap(DLIBaseMacEventBufferredMap discMap) {
		this.discMap = discMap;
	}

	private DiscoveryEventPublisher publisher = new DiscoveryEventPublisher();
	
	private volatile boolean stop = false;
	
	public DiscoveryEventHandler() {
		logger.debug("Constructor 0 called");
	}

	/**
	 * @param publishInterval
	 */
	public DiscoveryEventHandler(int publishInterval) {
		logger.debug("Constructor 1 called");
		this.publishInterval = publishInterval;
	}

	/**
	 * @param publishInterval
	 */
	public DiscoveryEventHandler(int publishInterval, DiscoveryEventsCache discoveryEventsCache) {
		logger.debug("Constructor 2 called");
		this.publishInterval = publishInterval;
		this.discoveryEventsCache = discoveryEventsCache;
	}

	public boolean isStop() {
		return stop;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void inform(XyEvent evt, String arg) {
		// While stopped, events are printed and dropped rather than buffered, so they are never
		// published.
		if (isStop()) {
			System.out.println("Discovery Event handler stopped!!");
			return;
		}
		// sTime is taken before the try, so the logged time includes trap configuration and task
		// submission.
		long eTime,sTime = System.nanoTime();
		try {
			if(evt instanceof DiscoveryListItemBaseMacEvent) {
					// For a deletion the key is read from the old item, and the delete event is
					// stored under that key.
					if(((DiscoveryListItemBaseMacEvent)evt).isDeletedEvent()){
						String key=((DiscoveryListItemBaseMacEvent)evt).getOldDiscoveryListItem().getUniqueKeyDLI();
						discMap.put(key, ((DiscoveryListItemBaseMacEvent)evt));
						if(discoveryEventsCache!=null){
							discoveryEventsCache.put(key, ((DiscoveryListItemBaseMacEvent)evt));
						}
					} else {
						if(((DiscoveryListItemBaseMacEvent)evt).isAddedEvent()){
							DiscoveryListItem dli = ((DiscoveryListItemBaseMacEvent)evt).getCurDiscoveryListItem();
							Integer deviceType = null;
							// Mutable copy so the device-type branches below can add or remove
							// traps; the fixed-size list from Arrays.asList would reject those
							// changes.
							List<String> defaultTraps = new ArrayList<String>(Arrays.asList("linkUp", "linkDown", "coldStart", "warmStart", "healthMonModuleTrap", "healthMonPortTrap", "alaDoSTrap", "alaLldpTrustViolation", "alaNetSecPortTrapAnomaly", "authenticationFailure"));
							// Device families are tested in order and only the first match
							// applies; an unmatched device keeps all ten base traps and a null
							// device type. Example: an OS62XX device ends with linkUp, linkDown,
							// coldStart, warmStart and authenticationFailure.
							if (DeviceInfoManager.isAlcatelRushmoreOrTOR(dli.getSysObjectId())) {
								deviceType = DEVICE_TYPE_OS10K;
								defaultTraps.add("healthMonCmmTrap");
							} else if (DeviceInfoManager.isOS62XXDevice(dli.getSysObjectId())) {
								deviceType = DEVICE_TYPE_OS6200; 
								defaultTraps.remove("healthMonModuleTrap");
								defaultTraps.remove("healthMonPortTrap");
								defaultTraps.remove("alaDoSTrap");
								defaultTraps.remove("alaLldpTrustViolation");
								defaultTraps.remove("alaNetSecPortTrapAnomaly");
								
							} else if (DeviceInfoManager.isAlcatelBOPDevice(dli.getSysObjectId())) {
								deviceType = DEVICE_TYPE_BOP; 
								defaultTraps.add("healthMonDeviceTrap");
							}
							// With no SNMP version on the item, index 2 selects "snmpv3";
							// otherwise a stored version of 1 selects "snmpv1" and 2 selects
							// "snmpv2". Any other value indexes outside protocols, and the
							// exception is logged by the catch at the end, so this event is not
							// buffered.
							int snmpVersion = 2;
							if(dli.getSnmpVersion()!=null) snmpVersion = dli.getSnmpVersion() -1;
							miscellaneousOperations.applyDefaultTraps(deviceType, "ON", "All", protocols[snmpVersion], dli.getIpAddress(), defaultTraps.toArray(new String[defaultTraps.size()]));
						}
						String key=((DiscoveryListItemBaseMacEvent)evt).getCurDiscoveryListItem().getUniqueKeyDLI();
						// If an added event for this key is still waiting to be published, later
						// events for it are dropped, so the publisher sees the add and not a later
						// update. Trap defaults above are still applied before this check.
						DiscoveryListItemBaseMacEvent currentEvtItem = getDiscMap().get(key);
						if(currentEvtItem != null && currentEvtItem.isAddedEvent()){
						return;	
					}
						// The old item is turned into a Device, and the new state is loaded from
						// the repository by the same key. Both go into a topology task run by the
						// executor, and the key is then recorded in
						// TopologyMapChangeHandler.processedEventMap.
						if(((DiscoveryListItemBaseMacEvent)evt).getNeedClientHandleImmediately()){
							DiscoveryListItem oldDLI = ((DiscoveryListItemBaseMacEvent)evt).getOldDiscoveryListItem();
							DiscoveryListItem currentDLI = ((DiscoveryListItemBaseMacEvent)evt).getCurDiscoveryListItem();
							Device oldDevice =  createDeviceFromDLI (oldDLI);
							Device newDevice = deviceRepository.findOne(new ObjectId (currentDLI.getUniqueKeyDLI()));
							taskExec.executeTopologyEventTask(new TopologyTask(topologyMapChangeHandler,oldDevice, newDevice, "deviceChanged"));
							TopologyMapChangeHandler.processedEventMap.put(currentDLI.getUniqueKeyDLI(), currentDLI.getUniqueKeyDLI());
					}		
					// Reached only when no added event is pending for the key, so this may store
					// an update or a new added event.
					getDiscMap().put(key,((DiscoveryListItemBaseMacEvent)evt));
					if(discoveryEventsCache!=null){
						discoveryEventsCache.put(key, ((DiscoveryListItemBaseMacEvent)evt));
					}
				} 
					
			} else if(evt instanceof DiscoveryClientChangeMacBaseEvent) {
				logger.debug("DiscoveryEventHandler:: inform:: DiscoveryClientChangeMacBaseEvent");
			} 
			eTime = System.nanoTime();
			logger.debug("Time taken to set ="+ TimeUnit.NANOSECONDS.toMillis(eTime-sTime)+ " ms.");
		} catch (Exception e) {		
			logger.error(" Exception ",e);
		}
	}

	/**
	 * Copies the values of the map returned by getAndRemove into a new list, so the caller gets a
	 * collection apart from that map.
	 */
	public Collection<DiscoveryListItemBaseMacEvent> getEventSnapshot() {
		Collection<DiscoveryListItemBaseMacEvent> DLIEventSnapshot = new ArrayList<DiscoveryListItemBaseMacEvent>(this.getDiscMap().getAndRemove().values());
		return DLIEventSnapshot;
		
	}
	public synchronized void stop() {
		stop = true;
	}
	
	public synchronized void start() {
		stop = false;
	}

	public synchronized void stopPublish() {
		publisher.stop();
	}
	
	public synchronized void startPublish() {
		NGLogger.info(logger, "DiscoveryEventPublisher:startPublish():Start the event publisher.");
		this.publisher.start();
	}
	
	/**
	 * Owns a single-thread scheduler; stop shuts it down, and start builds a new one when needed
	 * because a shut-down executor accepts no new tasks.
	 */
	class DiscoveryEventPublisher {
		
		private ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
		
		public void start() {
			if (exec.isShutdown()) {
				exec = Executors.newSingleThreadScheduledExecutor();
			}
			// Runs first with no delay, then every publishInterval seconds; calling start again
			// without stop adds a second periodic task to the same executor.
			exec.scheduleAtFixedRate(taskFac.instanceDiscEventPublishTask(), 0, getPublishInterval(), TimeUnit.SECONDS);
		}
		
		public void stop() {
			exec.shutdown();
		}
	}
	

	/**
	 * Only stops publishing; the stop flag is left unset, so inform keeps buffering events.
	 */
	public void shutdown() {
		publisher.stop();
	}
	
	/**
	 * Builds a Device from an item's fields without storing it; inform uses it as the before image
	 * for a topology task.
	 */
	private Device createDeviceFromDLI (DiscoveryListItem dli) {
		Device device = new Device();
		// ObjectId needs the unique key to be a 24-digit hexadecimal string; otherwise it throws,
		// and inform logs the error.
		device.setInstanceid(new ObjectId(dli.getUniqueKeyDLI()));
		device.setName(dli.getName());
		device.setDescription(dli.getDescription());
		try {
			// An address that cannot be resolved is logged, and the device is returned without an
			// IP address.
			device.setIpAddress(InetAddress.getByName(dli.getIpAddress()));
		} catch (UnknownHostException e) {
			NGLogger.error(logger, "Cannot set IP address due to " + e.getMessage());
		}
		device.setLastKnownUpAt(dli.getLastKnownUpTime());
		device.setLocation(dli.getLocation());
		device.setMacAddress(dli.getBaseMacAddress() !=null ? dli.getBaseMacAddress().toLongString() : "");
		device.setRunningFrom(dli.getBootDirectory());
		device.setManagedIp(dli.getMgmtIpAddress());
		device.setVersion(dli.getMPMVersion());
		device.setStatus(dli.getStatus());
		device.setLicenseType(dli.getLicenseTypeRequired().toString());
		device.setDeviceDNS(dli.getSwitchDns());
		device.setDiscoveredDateTime(dli.getDiscoveredDateTime());
		Map<String, Object> others = new HashMap<>();
		device.setOthers(others);
		
		return device;
	}
	
}
