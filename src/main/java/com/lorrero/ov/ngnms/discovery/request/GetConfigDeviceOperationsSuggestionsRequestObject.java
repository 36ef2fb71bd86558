/*
 * Request asking for configuration operation suggestions for a set of device addresses. opCode is
 * a boxed Integer, so it can be null when no code is given.
 */
package com.lorrero.ov.ngnms.discovery.request;

public class GetConfigDeviceOperationsSuggestionsRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private String[] ipAddresses;
	private Integer opCode;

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
}
