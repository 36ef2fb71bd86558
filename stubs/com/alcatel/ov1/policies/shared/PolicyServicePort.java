/* Stand-in for the OmniVista server client API: PolicyServicePort, a named TCP/UDP port range kept in memory. */
package com.alcatel.ov1.policies.shared;

public class PolicyServicePort implements IPolicyObject {

	private String name;
	private int status;
	private boolean constant;
	private ProtocolNumber protocol;
	private ServicePortRange portRange;

	public PolicyServicePort() {
	}

	public PolicyServicePort(String name, ServicePortRange portRange) {
		this.name = name;
		this.portRange = portRange;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public ProtocolNumber getProtocol() {
		return protocol;
	}

	public void setProtocol(ProtocolNumber protocol) {
		this.protocol = protocol;
	}

	public ServicePortRange getPortRange() {
		return portRange;
	}

	public void setPortRange(ServicePortRange portRange) {
		this.portRange = portRange;
	}

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}

	public boolean contentsEquals(PolicyServicePort other) {
		return other != null && String.valueOf(name).equals(String.valueOf(other.name))
				&& String.valueOf(protocol).equals(String.valueOf(other.protocol))
				&& String.valueOf(portRange).equals(String.valueOf(other.portRange));
	}
}
