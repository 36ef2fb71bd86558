/*
 * One row of the condensed report. It is filled once through the constructor and read only through
 * getters, since there are no setters. Arguments are stored as given, nulls included, and all
 * seven are Strings, so swapping two arguments still compiles but puts the values in the wrong
 * columns.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.vo;

import java.io.Serializable;

/** A row of the condensed inventory report. */
public class CondensedReportVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sysName;
	private String ipAddresses;
	private String sysContact;
	private String sysLocation;
	private String chassisName;
	private String version;
	private String serialNumbers;

	public CondensedReportVo(String sysName, String ipAddresses, String sysContact, String sysLocation,
			String chassisName, String version, String serialNumbers) {
		this.sysName = sysName;
		this.ipAddresses = ipAddresses;
		this.sysContact = sysContact;
		this.sysLocation = sysLocation;
		this.chassisName = chassisName;
		this.version = version;
		this.serialNumbers = serialNumbers;
	}

	public String getSysName() {
		return sysName;
	}

	public String getIpAddresses() {
		return ipAddresses;
	}

	public String getSysContact() {
		return sysContact;
	}

	public String getSysLocation() {
		return sysLocation;
	}

	public String getChassisName() {
		return chassisName;
	}

	public String getVersion() {
		return version;
	}

	public String getSerialNumbers() {
		return serialNumbers;
	}
}
