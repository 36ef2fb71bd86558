/* Stand-in for the OmniVista server client API: MulticastGroup, a named group of multicast subnets kept in memory. */
package com.alcatel.ov1.policies.shared;

public class MulticastGroup extends PolicyNetworkGroup {

	private static final long serialVersionUID = 1L;

	public MulticastGroup() {
	}

	public MulticastGroup(String name) {
		super(name);
	}
}
