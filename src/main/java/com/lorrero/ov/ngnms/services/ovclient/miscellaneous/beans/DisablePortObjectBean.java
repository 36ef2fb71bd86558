/*
 * Describes one disabled port: the switch address, slot, port and ifIndex locating it, when and
 * for which MAC it was disabled, the reason and a state string. Numbers are boxed Integers, so an
 * unset value is null and unboxing it into an int throws NullPointerException.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * A port the quarantine manager disabled.
 */
public class DisablePortObjectBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String switchIpAddr;
	private Integer slot;
	private Integer port;
	private Integer ifIndex;
	private Date timeStamp;
	private String macAddr;
	private String reason;
	private String completeState;

	public DisablePortObjectBean() {
	}

	public String getSwitchIpAddr() {
		return switchIpAddr;
	}

	public void setSwitchIpAddr(String switchIpAddr) {
		this.switchIpAddr = switchIpAddr;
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

	/**
	 * Keeps the caller's Date object itself, so later changes to that Date show through
	 * getTimeStamp.
	 */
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
