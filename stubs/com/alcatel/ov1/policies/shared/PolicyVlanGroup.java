/* Stand-in for the OmniVista server client API: PolicyVlanGroup, a named group of VLANs kept in memory. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;
import java.util.List;

public class PolicyVlanGroup implements IPolicyObject {

	private String name;
	private Integer status;
	private boolean constant;
	private List<String> vlans = new ArrayList<String>();

	public PolicyVlanGroup() {
	}

	public PolicyVlanGroup(String name) {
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

	public void addVlan(String vlan) {
		vlans.add(vlan);
	}

	public String[] getStrings() {
		return vlans.toArray(new String[vlans.size()]);
	}
}
