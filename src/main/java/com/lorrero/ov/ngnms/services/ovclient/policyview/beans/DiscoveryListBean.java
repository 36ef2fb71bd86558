/*
 * Holds one device as strings for name, IP, DNS, type, version, location, status and MAC address.
 * It also has a long discovered value, a map of other attributes and a map of port split data.
 * Each field has a getter and setter that store and return values as given.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * The device of a policy role as the discovery list shows it.
 */
public class DiscoveryListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Strings are stored as given. Nothing here checks the format of the IP or MAC address.
	 */
	private String name;
	private String ip;
	private String dns;
	private String type;
	private String version;
	private String location;
	private String status;
	private String macAddress;
	/**
	 * Primitive long, 0 until set; its unit is not defined in this class.
	 */
	private long discovered;
	/**
	 * Open map from a string key to any object, stored and returned as given and null until set.
	 */
	private Map<String, Object> others;
	/**
	 * Maps an Integer key to an Integer array. The arrays are mutable, so anyone holding the map
	 * can change entries in place.
	 */
	private Map<Integer, Integer[]> portSplitCapableInfo;

	public DiscoveryListBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public long getDiscovered() {
		return discovered;
	}

	public void setDiscovered(long discovered) {
		this.discovered = discovered;
	}

	public Map<String, Object> getOthers() {
		return others;
	}

	public void setOthers(Map<String, Object> others) {
		this.others = others;
	}

	public Map<Integer, Integer[]> getPortSplitCapableInfo() {
		return portSplitCapableInfo;
	}

	public void setPortSplitCapableInfo(Map<Integer, Integer[]> portSplitCapableInfo) {
		this.portSplitCapableInfo = portSplitCapableInfo;
	}
}
