/* Stand-in for the OmniVista server client API (in-process, no OV server): IpAddressesTrapFilter. */
package com.alcatel.ov1.eventview.shared;

import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatusFilter;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;

import java.util.ArrayList;
import java.util.List;

/** Passes the traps of the given device addresses. */
public class IpAddressesTrapFilter implements TrapFilter {

	private static final long serialVersionUID = 1L;

	private final List<String> ipAddresses;
	private final DiscGetIpAddrType addressType;
	private final TrapAbsorbedStatusFilter absorbedStatusFilter;

	public IpAddressesTrapFilter(List<String> ipAddresses, DiscGetIpAddrType addressType,
			TrapAbsorbedStatusFilter absorbedStatusFilter) {
		this.ipAddresses = new ArrayList<String>(ipAddresses);
		this.addressType = addressType;
		this.absorbedStatusFilter = absorbedStatusFilter;
	}

	public List<String> getIpAddresses() {
		return new ArrayList<String>(ipAddresses);
	}

	public DiscGetIpAddrType getAddressType() {
		return addressType;
	}

	public TrapAbsorbedStatusFilter getAbsorbedStatusFilter() {
		return absorbedStatusFilter;
	}

	/** True when the trap's agent is one of the addresses and the trap is in the selected stream. */
	public boolean filterTrap(boolean newTrap, TrapDescriptor trap) {
		if (trap.getAgent() == null || !ipAddresses.contains(trap.getAgent().getHostAddress())) {
			return false;
		}
		return absorbedStatusFilter == null || absorbedStatusFilter.filterTrap(newTrap, trap);
	}
}
