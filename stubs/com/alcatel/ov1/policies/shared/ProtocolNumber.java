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

	public String getValueAsString() {
		return number;
	}

	/** The protocol name (TCP, UDP, ICMP) or else the number. */
	public String getProtocolString() {
		if ("6".equals(number)) {
			return "TCP";
		}
		if ("17".equals(number)) {
			return "UDP";
		}
		if ("1".equals(number)) {
			return "ICMP";
		}
		return number;
	}

	@Override
	public String toString() {
		return number;
	}
}
