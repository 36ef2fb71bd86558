/*
 * Request to start a configuration operation on several devices. It carries a trigger id, an
 * operation code, an image directory to load from and a delay.
 */
package com.lorrero.ov.ngnms.discovery.request;

public class TriggerConfigDeviceOperationsRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private String triggerId;
	private String[] ipAddresses;
	private Integer opCode;
	private String loadImageDir;
	/**
	 * A primitive long, so an unset delay is 0, unlike opCode, which stays null.
	 */
	private long delay;

	public String getTriggerId() {
		return triggerId;
	}

	public void setTriggerId(String triggerId) {
		this.triggerId = triggerId;
	}

	public String[] getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(String[] ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public Integer getOpCode() {
		return opCode;
	}

	public void setOpCode(Integer opCode) {
		this.opCode = opCode;
	}

	public String getLoadImageDir() {
		return loadImageDir;
	}

	public void setLoadImageDir(String loadImageDir) {
		this.loadImageDir = loadImageDir;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}
}
