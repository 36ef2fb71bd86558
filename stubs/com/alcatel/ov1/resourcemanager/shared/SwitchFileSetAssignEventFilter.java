/* Stand-in for the OmniVista server client API: SwitchFileSetAssignEventFilter. */
package com.alcatel.ov1.resourcemanager.shared;

public class SwitchFileSetAssignEventFilter {
}
