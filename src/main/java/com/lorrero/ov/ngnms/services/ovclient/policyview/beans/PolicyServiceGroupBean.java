/*
 * Describes a service group by the names of its services rather than by PolicyServiceBean objects,
 * along with a protocol number string, a service mode string, a status and a constant flag.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service group: the names of its services.
 */
public class PolicyServiceGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int status;
	private boolean constant;
	/**
	 * A string despite its name, so any text, or null, is stored as given.
	 */
	private String protocolNumber;
	/**
	 * Starts empty; setService replaces the list reference, so passing null makes getService
	 * return null.
	 */
	private List<String> service = new ArrayList<String>();
	private String serviceMode;

	public PolicyServiceGroupBean() {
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

	public String getProtocolNumber() {
		return protocolNumber;
	}

	public void setProtocolNumber(String protocolNumber) {
		this.protocolNumber = protocolNumber;
	}

	public List<String> getService() {
		return service;
	}

	public void setService(List<String> service) {
		this.service = service;
	}

	public String getServiceMode() {
		return serviceMode;
	}

	public void setServiceMode(String serviceMode) {
		this.serviceMode = serviceMode;
	}
}
