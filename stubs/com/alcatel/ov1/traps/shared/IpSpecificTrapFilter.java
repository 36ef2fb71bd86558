/* Stand-in for the OmniVista server client API: IpSpecificTrapFilter, passes the named traps of the given devices. */
package com.alcatel.ov1.traps.shared;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Trap name to the table of device addresses (the keys) whose traps of that name pass; the key "all" passes the
 * trap from every device.
 */
public class IpSpecificTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final HashMap<String, Hashtable> trapToIpAddrMap = new HashMap<String, Hashtable>();
	private final DiscGetIpAddrType addressType;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;
	private final User user;

	public IpSpecificTrapFilter(Map<String, Hashtable> trapToIpAddrMap, DiscGetIpAddrType addressType,
			TrapAbsorbedStatusFilter absorbedStatusFilter, User user) {
		for (Map.Entry<String, Hashtable> e : trapToIpAddrMap.entrySet()) {
			this.trapToIpAddrMap.put(e.getKey(), new Hashtable(e.getValue()));
		}
		this.addressType = addressType;
		this.absorbedStatusFilter = absorbedStatusFilter;
		this.user = user;
	}

	public synchronized Map<String, Hashtable> getTrapToIpAddrMap() {
		return trapToIpAddrMap;
	}

	/** Adds the addresses to those of the trap. */
	public synchronized void addorUpdatetrapToIpAddrMap(String trapName, Hashtable ipAddresses) {
		Hashtable existing = trapToIpAddrMap.get(trapName);
		if (existing == null) {
			trapToIpAddrMap.put(trapName, new Hashtable(ipAddresses));
		} else {
			existing.putAll(ipAddresses);
		}
	}

	/** Removes the addresses from those of the trap; with removeTrap, removes the trap entirely. */
	public synchronized void deleteFromtrapToIpAddrMap(String trapName, Hashtable ipAddresses, boolean removeTrap) {
		if (removeTrap) {
			trapToIpAddrMap.remove(trapName);
			return;
		}
		Hashtable existing = trapToIpAddrMap.get(trapName);
		if (existing != null && ipAddresses != null) {
			for (Object ip : ipAddresses.keySet()) {
				existing.remove(ip);
			}
			if (existing.isEmpty()) {
				trapToIpAddrMap.remove(trapName);
			}
		}
	}

	public synchronized boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		Hashtable ips = trapToIpAddrMap.get(trap.getName());
		if (ips == null || !absorbedStatusFilter.filterTrap(newTrap, trap)) {
			return false;
		}
		return ips.containsKey("all") || (trap.getAgent() != null && ips.containsKey(trap.getAgent().getHostAddress()));
	}
}
