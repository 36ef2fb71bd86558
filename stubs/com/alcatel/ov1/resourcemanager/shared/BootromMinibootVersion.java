/* Stand-in for the OmniVista server client API: BootromMinibootVersion, the boot ROM and miniboot versions of a switch. */
package com.alcatel.ov1.resourcemanager.shared;

import java.io.Serializable;

public class BootromMinibootVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String bootromVersion;
	private final String minibootVersion;

	public BootromMinibootVersion(String bootromVersion, String minibootVersion) {
		this.bootromVersion = bootromVersion;
		this.minibootVersion = minibootVersion;
	}

	public String getBootromVersion() {
		return bootromVersion;
	}

	public String getMinibootVersion() {
		return minibootVersion;
	}
}
