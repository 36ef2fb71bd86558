/* Stand-in for the OmniVista server client API (in-process, no OV server): OmniVistaRMISocketFactory. */
package com.alcatel.ov1.util.shared;

/** Remembers whether server connections are to use SSL (as the login result said). */
public final class OmniVistaRMISocketFactory {

	private static volatile boolean useServerSocketSsl;

	private OmniVistaRMISocketFactory() {
	}

	public static void setUseServerSocketSsl(boolean useSsl) {
		useServerSocketSsl = useSsl;
	}

	public static boolean isUseServerSocketSsl() {
		return useServerSocketSsl;
	}
}
