/* Stand-in for the OmniVista server client API: HANTrapConfigData, the trap station configuration of an AP group. */
package com.alcatel.ov1.traps.shared;

public class HANTrapConfigData extends TrapConfigDataExt {

	private static final long serialVersionUID = 1L;

	public HANTrapConfigData() {
	}

	public HANTrapConfigData(int index, String stationAddress, int stationPort, byte[] mask, int state, int stationSnmpVersion) {
		super(index, stationAddress, stationPort, mask, state, stationSnmpVersion);
	}
}
