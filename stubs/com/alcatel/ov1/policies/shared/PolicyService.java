/* Stand-in for the OmniVista server client API: PolicyService, a named protocol with source/destination ports kept in memory. */
package com.alcatel.ov1.policies.shared;

public class PolicyService implements IPolicyObject {

	private String name;
	private int status;
	private boolean constant;
	private ProtocolNumber protocol;
	private PolicyServicePort srcSvcPort;
	private PolicyServicePort dstSvcPort;

	public PolicyService() {
	}

	public PolicyService(String name) {
		this.name = name;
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

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}

	public ProtocolNumber getProtocol() {
		return protocol;
	}

	public void setProtocolNumber(String protocol) {
		this.protocol = protocol == null ? null : new ProtocolNumber(protocol);
	}

	public PolicyServicePort getSrcSvcPort() {
		return srcSvcPort;
	}

	/** Port or range in the "n" or "n-m" form. */
	public void setSrcSvcPort(String ports) {
		srcSvcPort = toPort(ports);
	}

	public PolicyServicePort getDstSvcPort() {
		return dstSvcPort;
	}

	public void setDstSvcPort(String ports) {
		dstSvcPort = toPort(ports);
	}

	private PolicyServicePort toPort(String ports) {
		if (ports == null) {
			return null;
		}
		String[] parts = ports.trim().split("-");
		int first = Integer.parseInt(parts[0].trim());
		int last = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : first;
		PolicyServicePort port = new PolicyServicePort(ports.trim(), new ServicePortRange(first, last));
		port.setProtocol(protocol);
		return port;
	}
}
