/* Stand-in for the OmniVista server client API (in-process, no OV server): BuildInfo. */
package com.alcatel.ov1.guiframework.client;

/** The build of the OV client library: its version from the jar manifest (null outside a jar). */
public class BuildInfo {

	public String getRevision() {
		return BuildInfo.class.getPackage() == null ? null : BuildInfo.class.getPackage().getImplementationVersion();
	}
}
