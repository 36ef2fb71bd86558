/* Stand-in for the OmniVista server client API: TcpServicePort, a named TCP port range kept in memory. */
package com.alcatel.ov1.policies.shared;

public class TcpServicePort extends PolicyServicePort {

	private static final long serialVersionUID = 1L;

	public TcpServicePort() {
		setProtocol(new ProtocolNumber("6"));
	}

	public TcpServicePort(String name, ServicePortRange portRange) {
		super(name, portRange);
		setProtocol(new ProtocolNumber("6"));
	}
}
