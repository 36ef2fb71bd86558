/*
 * Serializable progress event of a discovery, tied to it by trigger id. It carries a type string,
 * a percentage, the device addresses concerned and an i18n status message. Addresses can be added
 * one at a time through addIpAddress or replaced as a whole list.
 */
package com.lorrero.ov.ngnms.discovery.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;

/** A discovery progress event: percent done, a device status, or a failure. */
public class DiscoveryResponseAtmosObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String triggerId;
	/**
	 * A plain int with no bounds check, 0 until set.
	 */
	private int percent;
	private List<String> ipAddresses = new ArrayList<String>();
	private MessageObject status;

	/**
	 * Appends to the current list; after setIpAddresses(null), this throws NullPointerException.
	 */
	public void addIpAddress(String ipAddress) {
		ipAddresses.add(ipAddress);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTriggerId() {
		return triggerId;
	}

	public void setTriggerId(String triggerId) {
		this.triggerId = triggerId;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public List<String> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(List<String> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public MessageObject getStatus() {
		return status;
	}

	public void setStatus(MessageObject status) {
		this.status = status;
	}
}
