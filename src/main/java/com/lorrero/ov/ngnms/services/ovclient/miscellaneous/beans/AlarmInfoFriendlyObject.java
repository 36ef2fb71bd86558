/*
 * Holds an IP address, a name and a DNS name for one switch. AlarmInfoBean.updateChartData stores
 * one of these per switch address. The three-argument constructor sets all fields, and the
 * no-argument one leaves them null.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;

/**
 * The names a switch is shown with in the alarm charts.
 */
public class AlarmInfoFriendlyObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String name;
	private String dns;

	public AlarmInfoFriendlyObject() {
	}

	public AlarmInfoFriendlyObject(String ipAddress, String name, String dns) {
		this.ipAddress = ipAddress;
		this.name = name;
		this.dns = dns;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}
}
