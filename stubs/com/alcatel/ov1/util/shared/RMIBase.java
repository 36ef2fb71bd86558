/* Stand-in for the OmniVista server client API (in-process, no OV server): RMIBase. */
package com.alcatel.ov1.util.shared;

/** Where the OV server is: a server location set by the client, or in this process (local mode). */
public class RMIBase {

	private static final RMIBase INSTANCE = new RMIBase();

	private volatile String serverLocation;
	private volatile boolean inProcessServer;

	public static RMIBase instance() {
		return INSTANCE;
	}

	public void setServerLocation(String serverLocation) {
		this.serverLocation = serverLocation;
	}

	/** Host part of the server location ("host:port"), or null when none was set. */
	public String getServerIp() {
		if (serverLocation == null) {
			return null;
		}
		int colon = serverLocation.lastIndexOf(':');
		return colon < 0 ? serverLocation : serverLocation.substring(0, colon);
	}

	public boolean isInProcessServer() {
		return inProcessServer;
	}

	public void setInProcessServer(boolean inProcessServer) {
		this.inProcessServer = inProcessServer;
	}
}
