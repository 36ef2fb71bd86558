/* Stand-in for the OmniVista server client API: InstallUpgradeImageOptions. */
package com.alcatel.ov1.resourcemanager.shared;

public class InstallUpgradeImageOptions {
}
