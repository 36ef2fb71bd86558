/* Stand-in for the OmniVista server client API (in-process, no OV server): DisabledPortObject. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.Date;

/** A port disabled by the server (e.g. by a quarantine action). */
public class DisabledPortObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private String swIpAddr;
	private Integer slot;
	private Integer port;
	private Integer ifIndex;
	private Date timeStamp;
	private String macAddr;
	private String reason;
	private String completeState;

	public String getSwIpAddr() {
		return swIpAddr;
	}

	public void setSwIpAddr(String swIpAddr) {
		this.swIpAddr = swIpAddr;
	}

	public Integer getSlot() {
		return slot;
	}

	public void setSlot(Integer slot) {
		this.slot = slot;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Integer getIfIndex() {
		return ifIndex;
	}

	public void setIfIndex(Integer ifIndex) {
		this.ifIndex = ifIndex;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCompleteState() {
		return completeState;
	}

	public void setCompleteState(String completeState) {
		this.completeState = completeState;
	}
}
