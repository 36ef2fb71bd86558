/*
 * Holds a pre-check request: a numeric check type, the IP addresses to check and a map of further
 * parameters, with the inherited devices typed as the general DeviceInfo.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A check before a backup (1: restore check, 2: upgrade check). */
public class BackupPreCheckModel extends RMRequestModel<DeviceInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here limits the value, and when unset it stays 0, which is neither of the two checks
	 * named above.
	 */
	private int preCheckType;
	private List<String> ipAddresses;
	/**
	 * Starts as an empty map so entries can be added at once; setOthers can replace it, with null
	 * as well.
	 */
	private Map<String, Object> others = new HashMap<String, Object>();

	public int getPreCheckType() {
		return preCheckType;
	}

	public void setPreCheckType(int preCheckType) {
		this.preCheckType = preCheckType;
	}

	public List<String> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(List<String> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public Map<String, Object> getOthers() {
		return others;
	}

	public void setOthers(Map<String, Object> others) {
		this.others = others;
	}
}
