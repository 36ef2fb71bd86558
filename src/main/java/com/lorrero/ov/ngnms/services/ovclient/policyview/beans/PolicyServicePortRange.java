package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A port or a range of ports of a service port.
 */
public class PolicyServicePortRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private int portNumber;
	private int portEndNumber;

	public PolicyServicePortRange() {
	}

	public PolicyServicePortRange(int portNumber, int portEndNumber) {
		this.portNumber = portNumber;
		this.portEndNumber = portEndNumber;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public int getPortEndNumber() {
		return portEndNumber;
	}

	public void setPortEndNumber(int portEndNumber) {
		this.portEndNumber = portEndNumber;
	}

	/** The port ("80") or the range ("8080-8090") as the OV server writes it. */
	public String toWellFormString() {
		if (portEndNumber <= portNumber) {
			return String.valueOf(portNumber);
		}
		return portNumber + "-" + portEndNumber;
	}
}
