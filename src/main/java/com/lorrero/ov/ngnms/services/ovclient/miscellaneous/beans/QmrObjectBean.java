/*
 * Describes one quarantine manager candidate as a mutable serializable bean: two addresses, a time
 * stamp, reason and type strings, state strings, group and VLAN names, a list of strings and an
 * incident count. Every field is an object type that starts null, so readers must allow for null,
 * including incidentCount when it is unboxed. Setters store the given references, so the Date and
 * List passed in stay shared with the caller.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A quarantine manager candidate.
 */
public class QmrObjectBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String macAddr;
	private String ipAddr;
	/**
	 * java.util.Date is mutable, so changing the instance passed to setTimeStamp, or the one
	 * returned by getTimeStamp, also changes this bean.
	 */
	private Date timeStamp;
	private String reason;
	private String type;
	private String completeState;
	private String partialListType;
	private String partial;
	private String macGroupName;
	private String vlanName;
	/**
	 * Stored and returned as is, with no copy and no null check, so an edit made through either
	 * side shows on both.
	 */
	private List<String> wantList;
	private Integer incidentCount;

	public QmrObjectBean() {
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCompleteState() {
		return completeState;
	}

	public void setCompleteState(String completeState) {
		this.completeState = completeState;
	}

	public String getPartialListType() {
		return partialListType;
	}

	public void setPartialListType(String partialListType) {
		this.partialListType = partialListType;
	}

	public String getPartial() {
		return partial;
	}

	public void setPartial(String partial) {
		this.partial = partial;
	}

	public String getMacGroupName() {
		return macGroupName;
	}

	public void setMacGroupName(String macGroupName) {
		this.macGroupName = macGroupName;
	}

	public String getVlanName() {
		return vlanName;
	}

	public void setVlanName(String vlanName) {
		this.vlanName = vlanName;
	}

	public List<String> getWantList() {
		return wantList;
	}

	public void setWantList(List<String> wantList) {
		this.wantList = wantList;
	}

	public Integer getIncidentCount() {
		return incidentCount;
	}

	public void setIncidentCount(Integer incidentCount) {
		this.incidentCount = incidentCount;
	}
}
