/* Stand-in for the OmniVista server client API: Snapshot. */
package com.alcatel.ov1.resourcemanager.shared;

public class Snapshot {
}
