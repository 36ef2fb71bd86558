/* Stand-in for the OmniVista server client API: PolicyMacGroup, a named group of MAC addresses kept in memory. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.MacAddress;
import java.util.ArrayList;
import java.util.List;

public class PolicyMacGroup implements IPolicyObject {

	private String name;
	private Integer status;
	private boolean constant;
	private List<MacAddress> macAddresses = new ArrayList<MacAddress>();

	public PolicyMacGroup() {
	}

	public PolicyMacGroup(String name) {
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

	public void addMacAddress(MacAddress mac) {
		macAddresses.add(mac);
	}

	public MacAddress[] getMacAddresses() {
		return macAddresses.toArray(new MacAddress[macAddresses.size()]);
	}
}
