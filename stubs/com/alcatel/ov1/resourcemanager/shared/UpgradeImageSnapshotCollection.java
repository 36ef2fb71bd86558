/* Stand-in for the OmniVista server client API: UpgradeImageSnapshotCollection, a table of UpgradeSnapshot rows. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class UpgradeImageSnapshotCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public UpgradeImageSnapshotCollection() {
	}
}
