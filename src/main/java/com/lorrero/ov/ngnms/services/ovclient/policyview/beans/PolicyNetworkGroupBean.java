package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A network (or multicast) group: IP addresses with their long form subnet masks.
 */
public class PolicyNetworkGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Integer status;
	private boolean constant;
	private Hashtable<String, String> networkIpSubnetTable = new Hashtable<String, String>();

	public PolicyNetworkGroupBean() {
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

	public Hashtable<String, String> getNetworkIpSubnetTable() {
		return networkIpSubnetTable;
	}

	/** Adds an IP address with its long form subnet mask. */
	public void setNetworkIpSubnetTable(String ipAddress, String longFormMask) {
		networkIpSubnetTable.put(ipAddress, longFormMask);
	}
}
