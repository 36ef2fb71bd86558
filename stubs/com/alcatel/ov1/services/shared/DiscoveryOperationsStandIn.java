/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryOperationsStandIn. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.eventservice.shared.IXyEventListener;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.eventservice.shared.XyFilter;
import com.alcatel.ov1.license.shared.ILicenseManager;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.snmp.shared.SnmpMibSet;
import com.alcatel.ov1.util.shared.MongoUtils;
import com.mongodb.BasicDBObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.bson.types.ObjectId;

/**
 * The discovery list in memory, by address. Adding, changing (update) and removing an item stores the change in the
 * device collection of the MongoDB the server shares with NG, then publishes a {@link DiscoveryListItemBaseMacEvent}
 * on the event service. An item taken in without a status, and every item polled (update, rediscovery, ping), gets
 * its status from a reachability check of its address (InetAddress.isReachable, POLL_TIMEOUT_MILLIS): "Up" or "Down".
 * An item taken in without a sysObjectID gets the one its device answers, from the file named by ov.devices
 * ("address sysObjectID" a line, read at each add); an item without it or a licence type is a device the server knows
 * nothing more about: it gets UNKNOWN_DEVICE_SYS_OBJECT_ID and the core licence (ILicenseManager.PRODUCTS[0]).
 * Nothing else is read from a device, and a discovery finds nothing new.
 */
public class DiscoveryOperationsStandIn implements DiscoveryOperations {

	/** The collection NG reads the devices from. */
	private static final String DEVICES = "device";
	private static final int POLL_TIMEOUT_MILLIS = 1000;
	/**
	 * ovclient knows three device types (DiscoveryEventHandler, applyDefaultTraps): BOP (101), OS10K (102) and
	 * OS62xx (103), BOP first; a device known no further is taken for an AOS 6 "Birds of Prey" OmniSwitch (OS6850).
	 */
	private static final String UNKNOWN_DEVICE_SYS_OBJECT_ID = "1.3.6.1.4.1.6486.800.1.1.2.1.7.1.1";

	private final IEventService eventService;
	private final Map<String, DiscoveryListItem> items = new LinkedHashMap<String, DiscoveryListItem>();
	private Set<SnmpMibSet> snmpMibSets = new LinkedHashSet<SnmpMibSet>();

	public DiscoveryOperationsStandIn(IEventService eventService) {
		this.eventService = eventService;
	}

	@Override
	public void addDiscoveryItem(DiscoveryListItem item) {
		DiscoveryListItem taken = item.clone();
		if (taken.getStatus() == null) {
			poll(taken);
		}
		if (taken.getSysObjectId() == null) {
			taken.setSysObjectId(deviceSysObjectIds().getProperty(taken.getIpAddress(), UNKNOWN_DEVICE_SYS_OBJECT_ID));
		}
		if (taken.getLicenseTypeRequired() == null) {
			taken.setLicenseTypeRequired(ILicenseManager.PRODUCTS[0]);
		}
		DiscoveryListItem old;
		synchronized (this) {
			old = items.put(taken.getIpAddress(), taken.clone());
		}
		store(taken);
		eventService.publish(new DiscoveryListItemBaseMacEvent(old, taken, false));
	}

	@Override
	public void removeDiscoveryItem(String ipAddress) {
		DiscoveryListItem old;
		synchronized (this) {
			old = items.remove(ipAddress);
		}
		if (old != null) {
			MongoUtils.instance().getDB().getCollection(DEVICES).remove(new BasicDBObject("_id", new ObjectId(old.getUniqueKeyDLI())));
			eventService.publish(new DiscoveryListItemBaseMacEvent(old, null, false));
		}
	}

	/** Polls the item (its status), stores it and returns the stored copy. */
	@Override
	public DiscoveryListItem update(User user, DiscoveryListItem item, int level, String[] updaterNames,
			PollingOptionGroups optionGroups) {
		DiscoveryListItem polled = item.clone();
		poll(polled);
		addDiscoveryItem(polled);
		return getCachedDiscoveryItem(item.getIpAddress());
	}

	@Override
	public DiscoveryListItem getDiscoveryItem(String ipAddress) {
		return getCachedDiscoveryItem(ipAddress);
	}

	@Override
	public synchronized DiscoveryListItem getCachedDiscoveryItem(String ipAddress) {
		DiscoveryListItem item = items.get(ipAddress);
		return item == null ? null : item.clone();
	}

	@Override
	public synchronized DiscoveryListItem getCachedDiscoveryItemByAnyIpAddress(String ipAddress, DiscGetIpAddrType type) {
		for (DiscoveryListItem item : items.values()) {
			if (item.getIpAddresses(type).contains(ipAddress)) {
				return item.clone();
			}
		}
		return null;
	}

	@Override
	public DiscoveryIterator getCachedDiscoveryItems(DiscoveryListItemFilter filter) throws Exception {
		List<DiscoveryListItem> result = new ArrayList<DiscoveryListItem>();
		for (DiscoveryListItem item : snapshot()) {
			if (filter == null || filter.wantDiscoveryListItem(item)) {
				result.add(item);
			}
		}
		return new DiscoveryIterator(result);
	}

	@Override
	public DiscoveryIterator getDiscoveryItems() {
		return new DiscoveryIterator(snapshot());
	}

	/** The list is the cache: there is nothing else to reload from. */
	@Override
	public void reloadDiscoveryListItemCache() {
	}

	@Override
	public DiscoveryEventSubscription addDiscoveryEventSubscription(IXyEventListener listener,
			Class<? extends XyEvent> eventType, XyFilter filter) {
		String subscriberId = eventService.createSubscriber();
		eventService.addXyEventListener(subscriberId, listener);
		String subscriptionId = eventService.subscribe(eventType, filter, subscriberId);
		eventService.startReceive(subscriberId);
		return new DiscoveryEventSubscription(subscriberId, subscriptionId);
	}

	@Override
	public void removeDiscoveryEventSubscription(DiscoveryEventSubscription subscription) {
		eventService.unsubscribe(subscription.getSubscriptionId());
		eventService.stopReceive(subscription.getSubscriberId());
		eventService.removeSubscriber(subscription.getSubscriberId());
	}

	@Override
	public synchronized Set<SnmpMibSet> getSnmpMibSets() {
		return new LinkedHashSet<SnmpMibSet>(snmpMibSets);
	}

	@Override
	public synchronized void setSnmpMibSets(Set<SnmpMibSet> mibSets) {
		this.snmpMibSets = new LinkedHashSet<SnmpMibSet>(mibSets);
	}

	@Override
	public LongRunningOperation pollSwitches(String[] ipAddresses, int level, String[] updaterNames,
			PollingOptionGroups optionGroups, PollSwitchesCallback callback) {
		LongRunningOperationStandIn op = new LongRunningOperationStandIn();
		for (String ip : ipAddresses) {
			DiscoveryListItem item = getCachedDiscoveryItem(ip);
			if (item != null) {
				poll(item);
				addDiscoveryItem(item);
			}
			if (callback != null) {
				if (item == null) {
					callback.pollSwitchesProgress(ip, new Exception(ip + " is not in the discovery list"), false);
				} else {
					callback.pollSwitchesProgress(ip, null, "Up".equalsIgnoreCase(item.getStatus()));
				}
			}
		}
		if (callback != null) {
			callback.pollSwitchesDone();
		}
		op.complete();
		return op;
	}

	@Override
	public LongRunningOperation autoDiscovery(AutoDiscoveryRange[] ranges, AutoDiscoveryRange[] excludedRanges,
			Object[] switchSetups, PollingOptionGroups optionGroups, Object[] optionalDevices,
			DiscoveryProgressCallback progress) throws Exception {
		LongRunningOperationStandIn op = new LongRunningOperationStandIn();
		if (progress != null) {
			progress.discoveryProgressStatusChanged("No device reachable from the in-process server");
			progress.discoveryProgressPercentChanged(100);
		}
		op.complete();
		return op;
	}

	/** The sysObjectIDs the devices answer, by address: the file named by ov.devices (none without it). */
	private static Properties deviceSysObjectIds() {
		Properties ids = new Properties();
		String file = System.getProperty("ov.devices");
		if (file != null) {
			try (Reader in = new FileReader(file)) {
				ids.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read the devices of " + file, e);
			}
		}
		return ids;
	}

	/** Sets the item's status from a reachability check of its address. */
	private static void poll(DiscoveryListItem item) {
		item.setStatus(answers(item.getIpAddress()) ? "Up" : "Down");
	}

	/** The reachability check of an address (the NG poller service stand-in checks the devices it polls so, too). */
	public static boolean answers(String address) {
		try {
			return InetAddress.getByName(address).isReachable(POLL_TIMEOUT_MILLIS);
		} catch (IOException e) {
			return false;
		}
	}

	/** Stores the item in the device collection the server shares with NG, keyed by the item's unique key. */
	private void store(DiscoveryListItem item) {
		BasicDBObject others = new BasicDBObject("SwitchSysObjId", item.getSysObjectId())
				.append("tenantId", item.getTenantId()).append("SwitchSnmpVersion", item.getSnmpVersion());
		BasicDBObject doc = new BasicDBObject("_id", new ObjectId(item.getUniqueKeyDLI()))
				.append("ipAddress", item.getIpAddress()).append("name", item.getName())
				.append("macAddress", item.getBaseMacAddress() != null ? item.getBaseMacAddress().toLongString() : "")
				.append("description", item.getDescription()).append("location", item.getLocation())
				.append("status", item.getStatus()).append("licenseType", item.getLicenseTypeRequired())
				.append("version", item.getMPMVersion())
				.append("managedIp", item.getMgmtIpAddress()).append("others", others);
		MongoUtils.instance().getDB().getCollection(DEVICES).save(doc);
	}

	private synchronized List<DiscoveryListItem> snapshot() {
		List<DiscoveryListItem> list = new ArrayList<DiscoveryListItem>();
		for (DiscoveryListItem item : items.values()) {
			list.add(item.clone());
		}
		return list;
	}
}
