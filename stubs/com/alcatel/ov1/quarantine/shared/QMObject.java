/* Stand-in for the OmniVista server client API (in-process, no OV server): QMObject. */
package com.alcatel.ov1.quarantine.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.Date;
import java.util.Set;

/** A quarantined end station (quarantine manager). */
public class QMObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private String macAddr;
	private String ipAddr;
	private Date timeStamp;
	private String reason;
	private String type;
	private String completeState;
	private String partialListType;
	private String partialResults;
	private String macGroupName;
	private String vlanName;
	private Set<String> wantListAsSet;
	private Integer incidentCount;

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

	public String getPartialResults() {
		return partialResults;
	}

	public void setPartialResults(String partialResults) {
		this.partialResults = partialResults;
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

	public Set<String> getWantListAsSet() {
		return wantListAsSet;
	}

	public void setWantListAsSet(Set<String> wantListAsSet) {
		this.wantListAsSet = wantListAsSet;
	}

	public Integer getIncidentCount() {
		return incidentCount;
	}

	public void setIncidentCount(Integer incidentCount) {
		this.incidentCount = incidentCount;
	}
}
