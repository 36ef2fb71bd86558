/* Stand-in for the OmniVista server client API: UpgradeImageSnapshotCollection. */
package com.alcatel.ov1.resourcemanager.shared;

public class UpgradeImageSnapshotCollection {
}
