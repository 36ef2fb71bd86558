/* Stand-in for the OmniVista server client API (in-process, no OV server): NDAgent. */
package com.alcatel.ov1.services.server;

/** The server side of the discovery agent: counts the reactivations of its persistent services after HA failovers. */
public class NDAgent {

	private static final NDAgent INSTANCE = new NDAgent();

	private int reactivations;

	public static NDAgent instance() {
		return INSTANCE;
	}

	public synchronized void reactivatePersistentServicesOnHAFailover() {
		reactivations++;
	}

	public synchronized int getReactivations() {
		return reactivations;
	}
}
