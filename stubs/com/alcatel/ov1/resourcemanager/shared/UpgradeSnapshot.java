/* Stand-in for the OmniVista server client API: UpgradeSnapshot. */
package com.alcatel.ov1.resourcemanager.shared;

public class UpgradeSnapshot {
}
