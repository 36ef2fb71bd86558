/* Stand-in for the OmniVista server client API: SnapshotCollection. */
package com.alcatel.ov1.resourcemanager.shared;

public class SnapshotCollection {
}
