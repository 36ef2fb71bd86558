/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryOperationsStandIn. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.eventservice.shared.IXyEventListener;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.eventservice.shared.XyFilter;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.snmp.shared.SnmpMibSet;
import com.alcatel.ov1.util.shared.MongoUtils;
import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.types.ObjectId;

/**
 * The discovery list in memory, by address. Adding, changing (update) and removing an item stores the change in the
 * device collection of the MongoDB the server shares with NG, then publishes a {@link DiscoveryListItemBaseMacEvent}
 * on the event service. No device is reached from here: a poll reports each address with the status its item has in
 * the list, and a discovery finds nothing new.
 */
public class DiscoveryOperationsStandIn implements DiscoveryOperations {

	/** The collection NG reads the devices from. */
	private static final String DEVICES = "device";

	private final IEventService eventService;
	private final Map<String, DiscoveryListItem> items = new LinkedHashMap<String, DiscoveryListItem>();
	private Set<SnmpMibSet> snmpMibSets = new LinkedHashSet<SnmpMibSet>();

	public DiscoveryOperationsStandIn(IEventService eventService) {
		this.eventService = eventService;
	}

	@Override
	public void addDiscoveryItem(DiscoveryListItem item) {
		DiscoveryListItem old;
		synchronized (this) {
			old = items.put(item.getIpAddress(), item.clone());
		}
		store(item);
		eventService.publish(new DiscoveryListItemBaseMacEvent(old, item.clone(), false));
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

	/** Stores the item as given (nothing is rediscovered here) and returns the stored copy. */
	@Override
	public DiscoveryListItem update(User user, DiscoveryListItem item, int level, String[] updaterNames,
			PollingOptionGroups optionGroups) {
		addDiscoveryItem(item);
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

	/** Stores the item in the device collection the server shares with NG, keyed by the item's unique key. */
	private void store(DiscoveryListItem item) {
		BasicDBObject others = new BasicDBObject("SwitchSysObjId", item.getSysObjectId())
				.append("tenantId", item.getTenantId()).append("SwitchSnmpVersion", item.getSnmpVersion());
		BasicDBObject doc = new BasicDBObject("_id", new ObjectId(item.getUniqueKeyDLI()))
				.append("ipAddress", item.getIpAddress()).append("name", item.getName())
				.append("macAddress", item.getBaseMacAddress() != null ? item.getBaseMacAddress().toLongString() : "")
				.append("description", item.getDescription()).append("location", item.getLocation())
				.append("status", item.getStatus()).append("version", item.getMPMVersion())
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
