/* Stand-in for the OmniVista server client API: PolicyServiceGroup, a named group of services kept in memory. */
package com.alcatel.ov1.policies.shared;

import java.util.Vector;

public class PolicyServiceGroup implements IPolicyObject {

	private String name;
	private int status;
	private boolean constant;
	private ProtocolNumber protocolNumber;
	private String serviceMode;
	private Vector<String> services = new Vector<String>();

	public PolicyServiceGroup() {
	}

	public PolicyServiceGroup(String name) {
		this.name = name;
	}

	public PolicyServiceGroup(String name, ProtocolNumber protocolNumber) {
		this.name = name;
		this.protocolNumber = protocolNumber;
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

	public String getServiceMode() {
		return serviceMode;
	}

	public void setServiceMode(String serviceMode) {
		this.serviceMode = serviceMode;
	}

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}

	public ProtocolNumber getProtocol() {
		return protocolNumber;
	}

	public void addService(String serviceName) {
		services.add(serviceName);
	}

	public Vector<String> getServiceList() {
		return services;
	}

	@Override
	public String toString() {
		return name;
	}
}
