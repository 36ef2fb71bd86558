/* Stand-in for the OmniVista server client API (in-process, no OV server): VPRNInfo. */
package com.alcatel.ov1.util.shared;

/** One VPRN of a device: its id and SNMP community. */
public class VPRNInfo extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private final int vprnId;
	private final String vprnCommunity;

	public VPRNInfo(int vprnId, String vprnCommunity) {
		this.vprnId = vprnId;
		this.vprnCommunity = vprnCommunity;
	}

	public int getVprnId() {
		return vprnId;
	}

	public String getVprnCommunity() {
		return vprnCommunity;
	}
}
