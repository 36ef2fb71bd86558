/*
 * Serializable VLAN group with a name, an optional status, a constant flag and a list of VLAN id
 * strings. VLANs can be added one by one with addVlan or set all at once.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A VLAN group: named list of VLANs.
 */
public class PolicyVlanGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * An Integer rather than an int, so an unset status is null, not 0.
	 */
	private Integer status;
	private boolean constant;
	/**
	 * Starts empty so that addVlan works on a new bean; after setVlan(null), addVlan throws
	 * NullPointerException.
	 */
	private List<String> vlan = new ArrayList<String>();

	public PolicyVlanGroupBean() {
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

	public List<String> getVlan() {
		return vlan;
	}

	public void setVlan(List<String> vlan) {
		this.vlan = vlan;
	}

	/**
	 * Duplicates are not checked, so adding "10" twice stores it twice.
	 */
	public void addVlan(String vlanId) {
		vlan.add(vlanId);
	}
}
