/* Stand-in for the OmniVista server client API: TrapConfigDataExt, a device's trap station configuration. */
package com.alcatel.ov1.traps.shared;

import java.io.Serializable;

public class TrapConfigDataExt implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index;
	private String stationAddress;
	private int stationPort;
	/** One byte per trap: 1 off, 2 on. */
	private byte[] mask;
	/** 1 (enabled) or another state value. */
	private int state;
	/** 1-based SNMP version of the station. */
	private int stationSnmpVersion;

	public TrapConfigDataExt() {
	}

	public TrapConfigDataExt(int index, String stationAddress, int stationPort, byte[] mask, int state, int stationSnmpVersion) {
		this.index = index;
		this.stationAddress = stationAddress;
		this.stationPort = stationPort;
		this.mask = mask;
		this.state = state;
		this.stationSnmpVersion = stationSnmpVersion;
	}

	public byte[] getMask() {
		return mask;
	}

	public int getStationSnmpVersion() {
		return stationSnmpVersion;
	}

	public boolean isTrapsEnabled() {
		return state == 1;
	}
}
