/* Stand-in for the OmniVista server client API: ImplTrapServer, the trap server; it keeps the traps, trap definitions, settings and subscribers in memory. */
package com.alcatel.ov1.traps.server;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.snmp.server.SnmpTrapDescriptor;
import com.alcatel.ov1.snmp.server.SnmpVariable;
import com.alcatel.ov1.traps.shared.ImplTrapId;
import com.alcatel.ov1.traps.shared.ImplTrapSubscriber;
import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapBatchCallback;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.TrapId;
import com.alcatel.ov1.traps.shared.TrapSubscriberId;
import com.alcatel.ov1.traps.shared.TrapSubscription;
import com.alcatel.ov1.traps.shared.TrapTemplate;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The traps are those raised in this process (switch up/down traps ovclient enqueues, SMS warning traps); no SNMP
 * listener runs. Each tenant (null: the default one) has its own traps, definitions and settings. The setting
 * "MaxMemInstances" is the number of traps held (the oldest are dropped beyond it). Subscribers receive the new
 * traps their filters pass, and the acknowledgement, deletion and clearing of traps. The definitions are those of the
 * traps the server raises (switchUp, switchDown, smsWarning), and its traps are raised from them; a definition set
 * back to unmodified gets its original severity and synopsis again.
 */
public class ImplTrapServer {

	private static final Logger LOGGER = LoggerFactory.getLogger(ImplTrapServer.class);

	private static final String MAX_MEM_INSTANCES = "MaxMemInstances";
	private static final int DEFAULT_MAX_MEM_INSTANCES = 30000;
	private static final String TRAP_LISTEN_PORT = "TrapListenPort";
	public static final String ENABLE_AUTO_TRAP_REPLAY = "EnableAutoTrapReplay";

	private static final ImplTrapServer INSTANCE = new ImplTrapServer();

	private final Map<String, Store> stores = new HashMap<String, Store>();
	private final Map<TrapSubscriberId, ImplTrapSubscriber> subscribers = new ConcurrentHashMap<TrapSubscriberId, ImplTrapSubscriber>();
	private final AtomicLong nextTrapId = new AtomicLong(1);
	private final AtomicLong nextSubscriberId = new AtomicLong(1);
	/** When the server started: a v2 trap's sysUpTime.0 counts the hundredths of a second since. */
	private final long startTime = System.currentTimeMillis();

	/** One tenant's traps, definitions and settings. */
	private static class Store {
		final LinkedList<SnmpTrapDescriptor> traps = new LinkedList<SnmpTrapDescriptor>();
		final List<TrapTemplate> templates = new ArrayList<TrapTemplate>();
		final Map<String, Serializable> attributes = new HashMap<String, Serializable>();
		/** The request id of the last trap of each agent (by address). */
		final Map<String, Long> lastRequestIds = new HashMap<String, Long>();

		Store() {
			attributes.put(MAX_MEM_INSTANCES, Integer.valueOf(DEFAULT_MAX_MEM_INSTANCES));
			// the server's defaults (those ovclient also gives a new tenant): SNMP trap port, automatic trap replay on
			attributes.put(TRAP_LISTEN_PORT, "162");
			attributes.put(ENABLE_AUTO_TRAP_REPLAY, "true");
			templates.addAll(originalTemplates());
		}
	}

	/** The definitions of the traps the server raises, as it has them before any change. */
	private static List<TrapTemplate> originalTemplates() {
		return Arrays.asList(new TrapTemplate("switchUp", null, 6, 0, 1, "Device is up", null, 2, null),
				new TrapTemplate("switchDown", null, 6, 0, 5, "Device is down", null, 2, null),
				new TrapTemplate("smsWarning", null, 6, 0, 2, "SMS count reached its threshold", null, 2, new SnmpVariable[] {
						new SnmpVariable(".1.3.6.1.2.1.1.3.0", "sysUpTime", "Time since the agent started", null, null),
						new SnmpVariable(".1.3.6.1.6.3.1.1.4.1.0", "snmpTrapOID", "The trap's identity", null, null),
						new SnmpVariable("number", "Number", "SMS number", null, null),
						new SnmpVariable("threshold", "Threshold", "SMS threshold", null, null) }));
	}

	private ImplTrapServer() {
	}

	public static ImplTrapServer instance() {
		return INSTANCE;
	}

	private synchronized Store store(String tenantId) {
		String key = tenantId == null ? "" : tenantId;
		Store store = stores.get(key);
		if (store == null) {
			store = new Store();
			stores.put(key, store);
		}
		return store;
	}

	/** Sets up the trap store of a new tenant (no traps, the original definitions). */
	public void initTenantDefaultData(String tenantId) {
		store(tenantId);
	}

	// ---- subscribers

	public ImplTrapSubscriber createSubscriber() {
		ImplTrapSubscriber subscriber = new ImplTrapSubscriber(new TrapSubscriberId(nextSubscriberId.getAndIncrement()));
		subscribers.put(subscriber.getTrapSubscriberId(), subscriber);
		return subscriber;
	}

	public void removeSubscriber(TrapSubscriberId subscriberId) {
		subscribers.remove(subscriberId);
	}

	/** True once a client has subscribed. */
	public boolean isAlarmSessionCreated() {
		return !subscribers.isEmpty();
	}

	private interface Delivery {
		void deliver(TrapSubscription subscription) throws Exception;
	}

	private void deliverToAll(Delivery delivery) {
		for (ImplTrapSubscriber subscriber : subscribers.values()) {
			for (TrapSubscription subscription : subscriber.getSubscriptions().values()) {
				try {
					delivery.deliver(subscription);
				} catch (Exception e) {
					LOGGER.warn("Trap subscriber {} failed", subscriber.getTrapSubscriberId(), e);
				}
			}
		}
	}

	// ---- traps

	/** Adds a trap to the tenant's traps and hands it to the subscribers whose filters pass it. */
	private void addTrap(final SnmpTrapDescriptor trap, String tenantId) {
		trap.setTrapId(new ImplTrapId(nextTrapId.getAndIncrement()));
		trap.setTrapLogged(true);
		Store store = store(tenantId);
		synchronized (this) {
			String agent = trap.getAgent() == null ? null : trap.getAgent().getHostAddress();
			Long last = store.lastRequestIds.get(agent);
			trap.setRequestId(last == null ? 1 : last.longValue() + 1);
			store.lastRequestIds.put(agent, Long.valueOf(trap.getRequestId()));
			store.traps.addLast(trap);
			int max = maxInstances(store);
			while (store.traps.size() > max) {
				store.traps.removeFirst();
			}
		}
		deliverToAll(new Delivery() {
			public void deliver(TrapSubscription subscription) throws Exception {
				TrapFilter filter = subscription.getOptionalTrapFilter();
				if (filter == null || filter.filterTrap(true, trap)) {
					subscription.getCallback().receiveTrap(true, trap);
				}
			}
		});
	}

	private static int maxInstances(Store store) {
		Object max = store.attributes.get(MAX_MEM_INSTANCES);
		return max == null ? DEFAULT_MAX_MEM_INSTANCES : Integer.parseInt(max.toString());
	}

	/** Raises the switch up or down trap of a device whose status ("Up"/"Down") changed. */
	public void enqueueSwitchUpDownTrap(DiscoveryListItem device) throws Exception {
		boolean down = "Down".equalsIgnoreCase(device.getStatus());
		SnmpTrapDescriptor trap = new SnmpTrapDescriptor(findTemplate(down ? "switchDown" : "switchUp", store(null)));
		InetAddress agent = InetAddress.getByName(device.getIpAddress());
		trap.setAgent(agent);
		trap.setSource(agent);
		trap.setDate(new Date());
		addTrap(trap, null);
	}

	/**
	 * Raises the warning trap telling that the SMS count of a number reached its threshold: a v2 trap whose variables,
	 * those of its definition, are sysUpTime.0, snmpTrapOID.0 (the trap's name), number and threshold.
	 */
	public boolean generateSMSWarningTrap(String number, int threshold) {
		TrapTemplate t = findTemplate("smsWarning", store(null));
		String[] values = { String.valueOf((System.currentTimeMillis() - startTime) / 10), t.getName(), number,
				String.valueOf(threshold) };
		SnmpVariable[] variables = t.getVariables().clone();
		for (int i = 0; i < variables.length; i++) {
			variables[i] = new SnmpVariable(variables[i].getOIDString(), variables[i].getDisplayName(),
					variables[i].getDescription(), values[i], null);
		}
		SnmpTrapDescriptor trap = new SnmpTrapDescriptor(copy(t, variables));
		trap.setDate(new Date());
		try {
			trap.setAgent(InetAddress.getLoopbackAddress());
			trap.setSource(InetAddress.getLoopbackAddress());
			addTrap(trap, null);
			return true;
		} catch (RuntimeException e) {
			LOGGER.warn("SMS warning trap not raised", e);
			return false;
		}
	}

	/** The most recent traps (at most maxResults, null for all) the filter passes, oldest first. */
	public MutableTrapDescriptor[] getPastData(Integer maxResults, TrapFilter filter, String tenantId) throws Exception {
		List<SnmpTrapDescriptor> result = select(maxResults, filter, null, tenantId);
		return result.toArray(new MutableTrapDescriptor[result.size()]);
	}

	public TrapDescriptor[] getNGPastData(Integer maxResults, TrapFilter filter, String tenantId) throws Exception {
		List<SnmpTrapDescriptor> result = select(maxResults, filter, null, tenantId);
		return result.toArray(new TrapDescriptor[result.size()]);
	}

	/** How many traps received after the given date the filter passes (at most maxResults). */
	public int getNGTrapsCount(int maxResults, TrapFilter filter, Date since) throws Exception {
		return select(Integer.valueOf(maxResults), filter, since, null).size();
	}

	private List<SnmpTrapDescriptor> select(Integer maxResults, TrapFilter filter, Date since, String tenantId) throws Exception {
		List<SnmpTrapDescriptor> all;
		Store store = store(tenantId);
		synchronized (this) {
			all = new ArrayList<SnmpTrapDescriptor>(store.traps);
		}
		LinkedList<SnmpTrapDescriptor> result = new LinkedList<SnmpTrapDescriptor>();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (maxResults != null && result.size() >= maxResults.intValue()) {
				break;
			}
			SnmpTrapDescriptor trap = all.get(i);
			if (since != null && (trap.getDate() == null || !trap.getDate().after(since))) {
				continue;
			}
			if (filter == null || filter.filterTrap(false, trap)) {
				result.addFirst(trap);
			}
		}
		return result;
	}

	public void setTrapsAcknowledged(final TrapId[] trapIds, final boolean acknowledged, String tenantId) {
		Store store = store(tenantId);
		List<TrapId> ids = Arrays.asList(trapIds);
		synchronized (this) {
			for (SnmpTrapDescriptor trap : store.traps) {
				if (ids.contains(trap.getTrapId())) {
					trap.setAcknowledged(acknowledged);
				}
			}
		}
		deliverToAll(new Delivery() {
			public void deliver(TrapSubscription subscription) throws Exception {
				subscription.getCallback().trapsAcknowledgedChanged(trapIds, acknowledged);
			}
		});
	}

	public void setTrapsAcknowledged(Map<TrapId, String> notificationData, boolean acknowledged, String tenantId) {
		setTrapsAcknowledged(notificationData.keySet().toArray(new TrapId[0]), acknowledged, tenantId);
	}

	public void deleteTraps(final TrapId[] trapIds, String tenantId) {
		Store store = store(tenantId);
		List<TrapId> ids = Arrays.asList(trapIds);
		synchronized (this) {
			for (Iterator<SnmpTrapDescriptor> it = store.traps.iterator(); it.hasNext();) {
				if (ids.contains(it.next().getTrapId())) {
					it.remove();
				}
			}
		}
		deliverToAll(new Delivery() {
			public void deliver(TrapSubscription subscription) throws Exception {
				subscription.getCallback().trapsDeleted(trapIds);
			}
		});
	}

	public void deleteTraps(Map<TrapId, String> notificationData, String tenantId) {
		deleteTraps(notificationData.keySet().toArray(new TrapId[0]), tenantId);
	}

	/** Removes the acknowledged traps. */
	public void clear(String tenantId) {
		Store store = store(tenantId);
		synchronized (this) {
			for (Iterator<SnmpTrapDescriptor> it = store.traps.iterator(); it.hasNext();) {
				if (it.next().isAcknowledged()) {
					it.remove();
				}
			}
		}
		deliverToAll(new Delivery() {
			public void deliver(TrapSubscription subscription) throws Exception {
				subscription.getCallback().trapsCleared();
			}
		});
	}

	/** The request ids of the traps held from the agent (of the default tenant), in ascending order. */
	public synchronized List<Long> getRequestIds(String agentIp) {
		List<Long> ids = new ArrayList<Long>();
		for (SnmpTrapDescriptor trap : store(null).traps) {
			if (trap.getAgent() != null && trap.getAgent().getHostAddress().equals(agentIp)) {
				ids.add(Long.valueOf(trap.getRequestId()));
			}
		}
		Collections.sort(ids);
		return ids;
	}

	/** Asks devices to send their traps again; no device is reachable from this process, so nothing arrives. */
	public void pollForTraps(String[] ipAddresses, String tenantId) {
		LOGGER.debug("pollForTraps {}: no SNMP agent is polled in this process", Arrays.toString(ipAddresses));
	}

	// ---- settings

	public synchronized Serializable getTrapServiceAttribute(String key, String tenantId) {
		return store(tenantId).attributes.get(key);
	}

	public synchronized void setTrapServiceAttribute(String key, Serializable value, String tenantId) {
		store(tenantId).attributes.put(key, value);
	}

	// ---- trap definitions

	/** Copies of the tenant's definitions, as the server hands them out: a change to one changes nothing here. */
	public synchronized Collection getTrapTemplates(String tenantId) {
		List<TrapTemplate> copies = new ArrayList<TrapTemplate>();
		for (TrapTemplate template : store(tenantId).templates) {
			copies.add(copy(template, template.getVariables()));
		}
		return copies;
	}

	/** A copy of the definition with the given variables, keeping its modified flag. */
	private static TrapTemplate copy(TrapTemplate t, SnmpVariable[] variables) {
		TrapTemplate copy = new TrapTemplate(t.getName(), t.getEnterpriseOIDString(), t.getGenericTrap(), t.getSpecificTrap(),
				t.getSeverity(), t.getSynopsis(), t.getDescription(), t.getSnmpVersion(), variables);
		copy.setModified(t.isModified());
		return copy;
	}

	public void setTrapTemplates(Collection trapTemplates, String tenantId) {
		final List<TrapTemplate> copy = new ArrayList<TrapTemplate>();
		for (Object o : trapTemplates) {
			copy.add(((TrapTemplate) o).isModified() ? (TrapTemplate) o : original((TrapTemplate) o));
		}
		Store store = store(tenantId);
		synchronized (this) {
			store.templates.clear();
			store.templates.addAll(copy);
		}
		deliverToAll(new Delivery() {
			public void deliver(TrapSubscription subscription) throws Exception {
				subscription.getCallback().trapTemplatesUpdated(copy);
			}
		});
	}

	/** The definitions are read where they are kept, so there is nothing to reload. */
	public void updateTrapDescriptors() {
	}

	/** A trap of the definition with the given enterprise OID and generic/specific types, null if none is defined. */
	public synchronized MutableTrapDescriptor getTrapDescriptor(String enterprise, int genericType, int specificType) {
		for (TrapTemplate template : store(null).templates) {
			if (enterprise != null && enterprise.equals(template.getEnterpriseOIDString()) && template.getGenericTrap() == genericType
					&& template.getSpecificTrap() == specificType) {
				return new SnmpTrapDescriptor(template);
			}
		}
		return null;
	}

	public MutableTrapDescriptor getTrapDescriptor(TrapTemplate trapTemplate) {
		return new SnmpTrapDescriptor(trapTemplate);
	}

	/** The original definition of the template's trap (same name and enterprise OID), the template if the server has none. */
	private static TrapTemplate original(TrapTemplate template) {
		for (TrapTemplate t : originalTemplates()) {
			if (t.getName().equals(template.getName()) && Objects.equals(t.getEnterpriseOIDString(), template.getEnterpriseOIDString())) {
				return t;
			}
		}
		return template;
	}

	private synchronized TrapTemplate findTemplate(String name, Store store) {
		for (TrapTemplate template : store.templates) {
			if (name.equals(template.getName())) {
				return template;
			}
		}
		return null;
	}
}
