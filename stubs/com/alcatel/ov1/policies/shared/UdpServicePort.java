/* Stand-in for the OmniVista server client API: UdpServicePort, a named UDP port range kept in memory. */
package com.alcatel.ov1.policies.shared;

public class UdpServicePort extends PolicyServicePort {

	private static final long serialVersionUID = 1L;

	public UdpServicePort() {
		setProtocol(new ProtocolNumber("17"));
	}

	public UdpServicePort(String name, ServicePortRange portRange) {
		super(name, portRange);
		setProtocol(new ProtocolNumber("17"));
	}
}
