/*
 * Describes a named MAC group with a status, a constant flag and its list of MAC address strings,
 * which can be replaced whole or grown one entry at a time.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A MAC group: named list of MAC addresses.
 */
public class PolicyMacGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Boxed Integer, so it is null until set.
	 */
	private Integer status;
	private boolean constant;
	/**
	 * Starts empty, so addMacAddress works on a new bean.
	 */
	private List<String> macAddress = new ArrayList<String>();

	public PolicyMacGroupBean() {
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

	public List<String> getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(List<String> macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * Appends to whatever list is current, so after setMacAddress(null) this throws
	 * NullPointerException; it makes no duplicate or format check.
	 */
	public void addMacAddress(String mac) {
		macAddress.add(mac);
	}
}
