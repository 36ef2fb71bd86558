/*
 * Describes one service port by a name, a status, a constant flag, a protocol string and a
 * PolicyServicePortRange that holds a single port or a range.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A TCP or UDP service port.
 */
public class PolicyServicePortBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int status;
	private boolean constant;
	private String protocol;
	/**
	 * Null until set. Its toWellFormString gives the text form: a start of 8080 and an end of 8090
	 * give 8080-8090, while an end at or below the start gives just the start.
	 */
	private PolicyServicePortRange portNumber;

	public PolicyServicePortBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public PolicyServicePortRange getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(PolicyServicePortRange portNumber) {
		this.portNumber = portNumber;
	}
}
