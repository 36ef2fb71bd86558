/* Stand-in for the OmniVista server client API: UniqueSnapshotTarget. */
package com.alcatel.ov1.resourcemanager.shared;

public class UniqueSnapshotTarget {
}
