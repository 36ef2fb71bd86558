/*
 * Holds one named policy resource as plain strings: a destination IP, a destination subnet and a
 * service group.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A policy resource: destination address, subnet and service group.
 */
public class PolicyResourceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String destinationIp;
	/**
	 * Kept as text, with no parsing and no check against destinationIp; any string, or null, is
	 * stored as given.
	 */
	private String destinationSubnet;
	/**
	 * Stored as a string, not as a PolicyServiceGroupBean.
	 */
	private String serviceGroup;

	public PolicyResourceBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDestinationIp() {
		return destinationIp;
	}

	public void setDestinationIp(String destinationIp) {
		this.destinationIp = destinationIp;
	}

	public String getDestinationSubnet() {
		return destinationSubnet;
	}

	public void setDestinationSubnet(String destinationSubnet) {
		this.destinationSubnet = destinationSubnet;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}

	public void setServiceGroup(String serviceGroup) {
		this.serviceGroup = serviceGroup;
	}
}
