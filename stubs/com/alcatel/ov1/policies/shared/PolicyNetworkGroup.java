/* Stand-in for the OmniVista server client API: PolicyNetworkGroup, a named group of IP subnets kept in memory. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;
import java.util.List;

public class PolicyNetworkGroup implements IPolicyObject {

	private String name;
	private Integer status;
	private boolean constant;
	private List<IpAddrSubnet> ipAddresses = new ArrayList<IpAddrSubnet>();

	public PolicyNetworkGroup() {
	}

	public PolicyNetworkGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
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
	public void addIpAddress(IpAddrSubnet address) {
		ipAddresses.add(address);
	}

	public IpAddrSubnet[] getIpAddresses() {
		return ipAddresses.toArray(new IpAddrSubnet[ipAddresses.size()]);
	}
}
