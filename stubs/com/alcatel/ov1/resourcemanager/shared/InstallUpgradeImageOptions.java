/* Stand-in for the OmniVista server client API: InstallUpgradeImageOptions, the options of a firmware upgrade. */
package com.alcatel.ov1.resourcemanager.shared;

import java.io.Serializable;

public class InstallUpgradeImageOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean ubootNIs;
	private boolean restoreMasterUnitOnly;
	private String imagesDir;

	public InstallUpgradeImageOptions() {
	}

	public InstallUpgradeImageOptions(boolean ubootNIs, boolean restoreMasterUnitOnly, String imagesDir) {
		this.ubootNIs = ubootNIs;
		this.restoreMasterUnitOnly = restoreMasterUnitOnly;
		this.imagesDir = imagesDir;
	}

	public void setRestoreMasterUnitOnly(boolean restoreMasterUnitOnly) {
		this.restoreMasterUnitOnly = restoreMasterUnitOnly;
	}
}
