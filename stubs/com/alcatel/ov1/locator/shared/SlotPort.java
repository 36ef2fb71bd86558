/* Stand-in for the OmniVista server client API: SlotPort, a chassis/slot/port of a switch. */
package com.alcatel.ov1.locator.shared;

public class SlotPort implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int chassis;
	private int slot;
	private int port;

	public SlotPort() {
	}

	public SlotPort(int chassis, int slot, int port) {
		this.chassis = chassis;
		this.slot = slot;
		this.port = port;
	}

	public int getChassis() {
		return chassis;
	}

	public int getSlot() {
		return slot;
	}

	public int getPort() {
		return port;
	}
}
