/* Stand-in for the OmniVista server client API: BootromMinibootVersion. */
package com.alcatel.ov1.resourcemanager.shared;

public class BootromMinibootVersion {
}
