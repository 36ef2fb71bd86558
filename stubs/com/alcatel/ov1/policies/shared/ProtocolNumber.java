/* Stand-in for the OmniVista server client API: ProtocolNumber, an IP protocol number. */
package com.alcatel.ov1.policies.shared;

public class ProtocolNumber implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String number;

	public ProtocolNumber() {
	}

	public ProtocolNumber(String number) {
		this.number = number;
	}


	@Override
	public String toString() {
		return number;
	}
}
