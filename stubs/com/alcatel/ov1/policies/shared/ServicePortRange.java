/* Stand-in for the OmniVista server client API: ServicePortRange, a port or port range. */
package com.alcatel.ov1.policies.shared;

public class ServicePortRange implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int portNumber;
	private int portEndNumber;

	public ServicePortRange() {
	}

	public ServicePortRange(int portNumber, int portEndNumber) {
		this.portNumber = portNumber;
		this.portEndNumber = portEndNumber;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public int getPortEndNumber() {
		return portEndNumber;
	}

	@Override
	public String toString() {
		return portEndNumber > portNumber ? portNumber + "-" + portEndNumber : String.valueOf(portNumber);
	}
}
