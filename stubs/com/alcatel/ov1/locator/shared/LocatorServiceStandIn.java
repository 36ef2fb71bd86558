/* Stand-in for the OmniVista server's locator (in-process, no OV server): the services "locator/LocatorService" and "locator/LocatorPortService". */
package com.alcatel.ov1.locator.shared;

import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentChangeInfo;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.UniqueId;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.lang.SerializationUtils;

/**
 * The OV locator: the ARP entries (IpMac) and forwarding entries (NetForward) it learned from the switches,
 * by switch address (see {@link #learn}). It reaches no device: it learns them from the file named by the system
 * property ov.locator.entries, at start and when polling starts (one end station a line: switch address, ifIndex,
 * MAC, IP, VLAN; ifIndex 1005 is slot 1 port 5 of chassis 1; '#' lines are skipped), each entry stamped with the
 * time it is learned, and it answers from these entries, counting only the switches that are in the discovery list;
 * a purge (LocatorPurgeServiceStandIn) drops them.
 * <p>
 * "locator/LocatorService" commands (component ReqCommand, request id in RequestId): HistorySearch answers in
 * the components ArpResult and FwdResult (null: nothing found); LiveSearch and Browse publish the results as
 * LocatorMessageEvents (104) and then the end event (199, with a message when nothing was found);
 * StartPolling reports each switch (111) between the started (113) and end (199) events; StopPolling and
 * Cancel drop what a request has not published yet (a stop publishes 114).
 * "locator/LocatorPortService" (target: the switch) reads (OperationType 1) or sets (2) the admin status of
 * the port IfIndex; a port is known from the forwarding entries learned on it.
 */
public final class LocatorServiceStandIn implements ClientPropertyAdapter.Service {

	public static final String LOCATOR_SERVICE = "locator/LocatorService";
	public static final String PORT_SERVICE = "locator/LocatorPortService";

	static final int EVT_SEARCH_RESULT = 104;
	static final int EVT_POLL_PROGRESS = 111;
	static final int EVT_POLL_STARTED = 113;
	static final int EVT_POLL_STOPPED = 114;
	static final int EVT_DONE = 199;

	private static final LocatorServiceStandIn INSTANCE = new LocatorServiceStandIn();

	private final Map<String, List<IpMac>> arpEntries = new LinkedHashMap<String, List<IpMac>>();
	private final Map<String, List<NetForward>> fwdEntries = new LinkedHashMap<String, List<NetForward>>();
	/** Admin status set through the port service, by switch address and ifIndex. */
	private final Map<String, Boolean> adminStatus = new HashMap<String, Boolean>();
	/** Requests stopped or cancelled before their events were all published. */
	private final Set<UniqueId> stopped = Collections.synchronizedSet(new HashSet<UniqueId>());
	/** Publishes the events after the command's apply returned, in order, as the server does. */
	private final ExecutorService publisher = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ov-locator-events");
			t.setDaemon(true);
			return t;
		}
	});

	private LocatorServiceStandIn() {
		load();
	}

	/** Learns the entries of the file named by ov.locator.entries (none without it), replacing all earlier ones. */
	synchronized void load() {
		String file = System.getProperty("ov.locator.entries");
		if (file == null) {
			return;
		}
		Map<String, List<IpMac>> arp = new LinkedHashMap<String, List<IpMac>>();
		Map<String, List<NetForward>> fwd = new LinkedHashMap<String, List<NetForward>>();
		long now = System.currentTimeMillis();
		try {
			for (String line : Files.readAllLines(Paths.get(file))) {
				String[] f = line.trim().split("\\s+");
				if (f.length < 5 || f[0].startsWith("#")) {
					continue;
				}
				IpMac a = new IpMac();
				a.setDeviceIpAddress(f[0]);
				a.setMacAddress(f[2]);
				a.setIpAddress(f[3]);
				a.setTimeStamp(new Date(now));
				NetForward e = new NetForward();
				e.setSwitchIpAddress(f[0]);
				e.setIfIndex(Integer.parseInt(f[1]));
				e.setChassis(1);
				e.setSlot(e.getIfIndex() / 1000);
				e.setPort(e.getIfIndex() % 1000);
				e.setMacAddress(f[2]);
				e.setVlanId(Integer.parseInt(f[4]));
				e.setTimeStamp(now);
				arp.computeIfAbsent(f[0], k -> new ArrayList<IpMac>()).add(a);
				fwd.computeIfAbsent(f[0], k -> new ArrayList<NetForward>()).add(e);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the locator entries of " + file, e);
		}
		arpEntries.clear();
		fwdEntries.clear();
		for (String switchIp : fwd.keySet()) {
			learn(switchIp, arp.get(switchIp), fwd.get(switchIp));
		}
	}

	public static LocatorServiceStandIn instance() {
		return INSTANCE;
	}

	/** Keeps the ARP and forwarding entries the locator learned from a switch (replacing earlier ones). */
	public synchronized void learn(String switchIp, List<IpMac> arp, List<NetForward> fwd) {
		arpEntries.put(switchIp, new ArrayList<IpMac>(arp));
		fwdEntries.put(switchIp, new ArrayList<NetForward>(fwd));
	}

	@Override
	public void apply(ClientPropertyAdapter cpa) throws Exception {
		if (PORT_SERVICE.equals(cpa.getPropertyName())) {
			applyPort(cpa);
			return;
		}
		String command = (String) cpa.getComponent("ReqCommand").getValue();
		UniqueId key = (UniqueId) cpa.getComponent("RequestId").getValue();
		String type = (String) cpa.getComponent("SearchType").getValue();
		String value = (String) cpa.getComponent("SearchValue").getValue();
		final List<LocatorMessageEvent> events = new ArrayList<LocatorMessageEvent>();
		if (!"StopPolling".equals(command) && !"Cancel".equals(command)) {
			stopped.remove(key);
		}
		if ("HistorySearch".equals(command) || "LiveSearch".equals(command)) {
			Vector<IpMac> arp = new Vector<IpMac>();
			Vector<NetForward> fwd = new Vector<NetForward>();
			search(type, value, arp, fwd);
			if ("HistorySearch".equals(command)) {
				cpa.getComponent("ArpResult").setValue(arp.isEmpty() ? null : arp);
				cpa.getComponent("FwdResult").setValue(fwd.isEmpty() ? null : fwd);
				return;
			}
			addResults(events, arp, fwd, key, "No end station found for " + type + " " + value);
		} else if ("Browse".equals(command)) {
			Vector<NetForward> fwd = browse((EndStationRequest[]) cpa.getComponent("EndStations").getValue());
			addResults(events, new Vector<IpMac>(), fwd, key, "No end station found on the requested ports");
		} else if ("StartPolling".equals(command)) {
			load();
			events.add(new LocatorMessageEvent(EVT_POLL_STARTED, null, key));
			for (String ip : knownSwitches()) {
				events.add(new LocatorMessageEvent(EVT_POLL_PROGRESS, "Polled device " + ip + ": "
						+ entries(arpEntries, ip).size() + " ARP entries, " + entries(fwdEntries, ip).size()
						+ " forwarding entries", key));
			}
			events.add(new LocatorMessageEvent(EVT_DONE, null, key));
		} else if ("StopPolling".equals(command) || "Cancel".equals(command)) {
			stopped.add(key);
			if ("StopPolling".equals(command)) {
				publish(Collections.singletonList(new LocatorMessageEvent(EVT_POLL_STOPPED, null, key)), null);
			}
			return;
		} else {
			throw new IllegalArgumentException("Unknown locator command " + command);
		}
		publish(events, key);
	}

	private void publish(final List<LocatorMessageEvent> events, final UniqueId key) {
		publisher.execute(new Runnable() {
			@Override
			public void run() {
				for (LocatorMessageEvent event : events) {
					if (key != null && stopped.contains(key)) {
						return;
					}
					ServiceFactory.instance().getEventService().publish(event);
				}
			}
		});
	}

	private static void addResults(List<LocatorMessageEvent> events, Vector<IpMac> arp, Vector<NetForward> fwd,
			UniqueId key, String notFound) {
		if (!arp.isEmpty()) {
			events.add(new LocatorMessageEvent(EVT_SEARCH_RESULT, arp, key));
		}
		if (!fwd.isEmpty()) {
			events.add(new LocatorMessageEvent(EVT_SEARCH_RESULT, fwd, key));
		}
		events.add(new LocatorMessageEvent(EVT_DONE, arp.isEmpty() && fwd.isEmpty() ? notFound : null, key));
	}

	/** The entries of the end station with the IP or MAC address, or of the authenticated user. */
	private synchronized void search(String type, String value, Vector<IpMac> arp, Vector<NetForward> fwd) {
		Set<String> macs = new HashSet<String>();
		for (String ip : knownSwitches()) {
			for (IpMac e : entries(arpEntries, ip)) {
				if (("IP Address".equals(type) && value.equals(e.getIpAddress()))
						|| ("MAC Address".equals(type) && sameMac(value, e.getMacAddress()))) {
					arp.add(copy(e));
					macs.add(hex(e.getMacAddress()));
				}
			}
		}
		for (String ip : knownSwitches()) {
			for (NetForward e : entries(fwdEntries, ip)) {
				if (macs.contains(hex(e.getMacAddress())) || ("IP Address".equals(type) && value.equals(e.getIpAddress()))
						|| ("MAC Address".equals(type) && sameMac(value, e.getMacAddress()))
						|| ("Auth. User".equals(type) && value.equals(e.getUserName()))) {
					fwd.add(withIp(copy(e)));
				}
			}
		}
	}

	/** The forwarding entries on the requested ports of the requested switches. */
	private synchronized Vector<NetForward> browse(EndStationRequest[] requests) {
		Vector<NetForward> fwd = new Vector<NetForward>();
		List<String> known = knownSwitches();
		for (EndStationRequest request : requests) {
			if (!known.contains(request.getSwIpAddress())) {
				continue;
			}
			for (NetForward e : entries(fwdEntries, request.getSwIpAddress())) {
				boolean wanted = request.isAllPorts();
				for (SlotPort sp : request.getSlotPorts()) {
					wanted |= sp.getChassis() == e.getChassis() && sp.getSlot() == e.getSlot() && sp.getPort() == e.getPort();
				}
				if (wanted) {
					fwd.add(withIp(copy(e)));
				}
			}
		}
		return fwd;
	}

	/** The IP address of a forwarding entry without one, from the ARP entries of its MAC address. */
	private NetForward withIp(NetForward e) {
		if (e.getIpAddress() == null) {
			for (String ip : knownSwitches()) {
				for (IpMac a : entries(arpEntries, ip)) {
					if (sameMac(a.getMacAddress(), e.getMacAddress())) {
						e.setIpAddress(a.getIpAddress());
					}
				}
			}
		}
		return e;
	}

	private void applyPort(ClientPropertyAdapter cpa) {
		Object target = cpa.getTarget();
		Integer ifIndex = (Integer) cpa.getComponent("IfIndex").getValue();
		String switchIp = target instanceof DiscoveryListItem ? ((DiscoveryListItem) target).getIpAddress() : null;
		NetForward port = null;
		synchronized (this) {
			if (switchIp != null && knownSwitches().contains(switchIp)) {
				for (NetForward e : entries(fwdEntries, switchIp)) {
					if (ifIndex != null && e.getIfIndex() == ifIndex.intValue()) {
						port = e;
					}
				}
			}
			ComponentDescriptor ifIndexComp = cpa.getComponent("IfIndex");
			if (port == null) {
				ifIndexComp.copyData(new ComponentChangeInfo("IfIndex", ifIndex,
						new Exception("No port with ifIndex " + ifIndex + " is known on switch " + switchIp)));
				return;
			}
			ifIndexComp.copyData(new ComponentChangeInfo("IfIndex", ifIndex, null));
			String portKey = switchIp + "/" + ifIndex;
			if (Integer.valueOf(2).equals(cpa.getComponent("OperationType").getValue())) {
				adminStatus.put(portKey, (Boolean) cpa.getComponent("AdminStatus").getValue());
			}
			Boolean admin = adminStatus.get(portKey);
			boolean up = admin != null ? admin.booleanValue() : port.getPortStatus() == 1;
			cpa.getComponent("AdminStatus").setValue(up);
			cpa.getComponent("OperationStatus").setValue(up && port.getPortOperationalStatus() == 1);
		}
	}

	/** The time stamps (ms, 0: none) of every ARP and forwarding entry learned; the purge service reads them. */
	synchronized List<Long> entryTimes() {
		List<Long> times = new ArrayList<Long>();
		for (List<IpMac> list : arpEntries.values()) {
			for (IpMac e : list) {
				times.add(e.getTimeStamp() == null ? 0L : e.getTimeStamp().getTime());
			}
		}
		for (List<NetForward> list : fwdEntries.values()) {
			for (NetForward e : list) {
				times.add(e.getTimeStamp());
			}
		}
		return times;
	}

	/** Drops every entry learned so far (the purge of the locator history). */
	synchronized void purge() {
		arpEntries.clear();
		fwdEntries.clear();
	}

	/** The switches with learned entries that are in the discovery list. */
	private List<String> knownSwitches() {
		List<String> known = new ArrayList<String>();
		Set<String> all = new HashSet<String>(arpEntries.keySet());
		all.addAll(fwdEntries.keySet());
		for (String ip : all) {
			if (ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItem(ip) != null) {
				known.add(ip);
			}
		}
		Collections.sort(known);
		return known;
	}

	private static <T> List<T> entries(Map<String, List<T>> map, String switchIp) {
		List<T> list = map.get(switchIp);
		return list == null ? Collections.<T>emptyList() : list;
	}

	private static boolean sameMac(String a, String b) {
		return a != null && b != null && hex(a).equals(hex(b));
	}

	private static String hex(String mac) {
		return mac == null ? null : mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Serializable> T copy(T entry) {
		return (T) SerializationUtils.clone(entry);
	}
}
